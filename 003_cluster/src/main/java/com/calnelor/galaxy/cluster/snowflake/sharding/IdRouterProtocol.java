/*
 * Serializable request asking the router for an id from the worker with the given work id.
 */
package com.calnelor.galaxy.cluster.snowflake.sharding;

import com.fasterxml.jackson.annotation.JsonCreator;

public interface IdRouterProtocol extends SnowSerializable {

    class GenerateId implements IdRouterProtocol{

        private Long workId;
        /**
         * JsonCreator lets Jackson rebuild the message through this constructor when it is
         * deserialized.
         */
        @JsonCreator
        public GenerateId(Long workId){
            this.workId = workId;
        }

        public Long getWorkId(){
            return workId;
        }
    }
}
