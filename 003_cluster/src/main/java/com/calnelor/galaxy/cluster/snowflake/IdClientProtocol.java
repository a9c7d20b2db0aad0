/*
 * Defines the argument-free request message that asks IdClient for one id.
 */
package com.calnelor.galaxy.cluster.snowflake;

public interface IdClientProtocol extends SnowSerializable {

    class GenerateId implements IdClientProtocol {

        public GenerateId() {

        }

    }

}
