/*
 * Defines the serializable request carrying the work id that IdRouter and the shard extractor use
 * to pick a worker.
 */
package com.calnelor.galaxy.cluster.snowflake;

import com.fasterxml.jackson.annotation.JsonCreator;

public interface IdRouterProtocol extends SnowSerializable {

    class GenerateId implements IdRouterProtocol {
        private Long workId;

        @JsonCreator
        public GenerateId(Long workId) {
            this.workId = workId;
        }

        public Long getWorkId() {
            return workId;
        }
    }

}
