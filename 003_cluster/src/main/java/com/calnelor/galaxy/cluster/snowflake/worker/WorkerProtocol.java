/*
 * Messages exchanged with WorkerManager: a worker id request and its reply, an End message that is
 * handled as a no-op, and queries for the two replicated maps.
 */
package com.calnelor.galaxy.cluster.snowflake.worker;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.calnelor.galaxy.cluster.snowflake.sharding.SnowSerializable;

public interface WorkerProtocol extends SnowSerializable{

    class GetWorkerId implements WorkerProtocol{

        /**
         * Carried in the request, but WorkerManager does not read it and keys its maps by the
         * node's plain address instead.
         */
        private String uniqueAddress;

        @JsonCreator
        public GetWorkerId(String uniqueAddress){
            this.uniqueAddress = uniqueAddress;
        }
        public String getUniqueAddress(){
            return uniqueAddress;
        }
    }

    class WorkerId implements WorkerProtocol {

        /**
         * An assigned id, -2 when the clock check holds assignment back, or -1 when a read or
         * write of the replicated data fails.
         */
        private Long workerId;

        @JsonCreator
        public WorkerId(Long workerId){
            this.workerId = workerId;
        }

        public Long getWorkerId(){
            return workerId;
        }

    }

    class End implements WorkerProtocol {
    }
    class ShowLastTime implements WorkerProtocol {
    }
    class ShowWorkerMapping implements WorkerProtocol {
    }
}
