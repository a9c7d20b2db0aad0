/*
 * Marker interface for protocol messages meant to be serialized.
 */
package com.calnelor.galaxy.cluster.snowflake.sharding;

import java.io.Serializable;

public interface SnowSerializable extends Serializable {
}
