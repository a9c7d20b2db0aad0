/*
 * IdRouter subclass used as the sharded entity, with its Props factory and the shard region name.
 */
package com.calnelor.galaxy.cluster.snowflake.sharding;

import akka.actor.Props;

public class ShardedIdRouter extends IdRouter {

    public static Props props(){
        return Props.create(ShardedIdRouter.class);
    }


    public static String shardName = "IdRouter";

}
