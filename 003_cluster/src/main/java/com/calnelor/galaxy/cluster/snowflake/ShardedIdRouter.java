/*
 * IdRouter registered as the sharded entity type under the shard name IdRouter.
 */
package com.calnelor.galaxy.cluster.snowflake;

import akka.actor.Props;

public class ShardedIdRouter extends IdRouter {

    public static Props props() {
        return Props.create(ShardedIdRouter.class);
    }

    public static String shardName = "IdRouter";
}
