/*
 * Marker interface over Serializable shared by messages between snowflake actors.
 */
package com.calnelor.galaxy.cluster.snowflake;

import java.io.Serializable;

public interface SnowSerializable extends Serializable {
}
