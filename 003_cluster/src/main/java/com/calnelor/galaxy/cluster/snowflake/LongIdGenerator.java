/*
 * Contract for a source of long ids, where each call to next yields one id.
 */
package com.calnelor.galaxy.cluster.snowflake;

public interface LongIdGenerator {

    Long next();

}
