/*
 * Holds a single int work id exposed through a getter.
 */
package com.calnelor.galaxy.cluster.snowflake.sharding;

public class GeneratorId {

    int workId;

    public GeneratorId(int workId){
        this.workId = workId;
    }


    public int getWorkId(){
        return workId;
    }
}
