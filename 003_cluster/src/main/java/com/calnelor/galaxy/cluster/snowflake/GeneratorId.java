/*
 * Wraps one int worker id, set at construction and read back.
 */
package com.calnelor.galaxy.cluster.snowflake;

public class GeneratorId {
    int workId;

    public GeneratorId(int workId) {
        this.workId = workId;
    }

    public int getWorkId() {
        return workId;
    }
}
