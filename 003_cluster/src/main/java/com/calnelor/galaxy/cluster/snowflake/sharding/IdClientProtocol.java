/*
 * Message set for IdClient. GenerateId carries no data and only triggers one id request.
 */
package com.calnelor.galaxy.cluster.snowflake.sharding;

public interface IdClientProtocol extends SnowSerializable{

    class GenerateId implements IdClientProtocol{

    }

}
