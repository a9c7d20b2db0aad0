/*
 * Front actor that starts cluster sharding for ShardedIdRouter entities when it is constructed. It
 * forwards every message it receives to the resulting shard region. The message extractor derives
 * both the entity id and the shard id from the work id of an IdRouterProtocol.GenerateId, so each
 * work id maps to one router entity across the cluster.
 */
package com.calnelor.galaxy.cluster.snowflake.sharding;

import akka.actor.AbstractActor;
import akka.actor.ActorRef;
import akka.actor.Props;
import akka.cluster.sharding.ClusterSharding;
import akka.cluster.sharding.ClusterShardingSettings;
import akka.cluster.sharding.ShardRegion;
import akka.japi.pf.ReceiveBuilder;

public class ShardedIdGenerator extends AbstractActor {

    public final static Props props = Props.create(ShardedIdGenerator.class);

    public final String name = "idGenerator";

    @Override
    public Receive createReceive() {
        // forward preserves the requester as sender through the region, so replies bypass this
        // actor.
        return ReceiveBuilder.create().matchAny(x -> shardedIdRouter().forward(x, context())).build();
    }

    public ActorRef shardedIdRouter(){
        return ClusterSharding.get(context().system()).shardRegion(ShardedIdRouter.shardName);
    }

    public ShardedIdGenerator(){
        // Starting the region in the constructor means it exists before any message is forwarded;
        // shardedIdRouter only looks it up by name.
        ClusterSharding.get(context().system()).start(ShardedIdRouter.shardName, ShardedIdRouter.props(), ClusterShardingSettings.create(context().system()), messageExtractor);
    }

    /**
     * Field initializers run before the constructor body, so this extractor is already set when
     * the constructor passes it to start. Only IdRouterProtocol.GenerateId gets ids, and anything
     * else gets null for both.
     */
    ShardRegion.MessageExtractor messageExtractor = new ShardRegion.MessageExtractor() {
        @Override
        public String entityId(Object message) {
            if (message instanceof IdRouterProtocol.GenerateId){
                return String.valueOf(((IdRouterProtocol.GenerateId) message).getWorkId());
            }
            return null;
        }

        @Override
        public Object entityMessage(Object message) {
            // Entities receive the same GenerateId instance that arrived.
            return message;
        }

        @Override
        public String shardId(Object message) {
            if (message instanceof IdRouterProtocol.GenerateId){
                // The shard is the work id modulo 1024. For example, work id 1500 becomes shard
                // 476 with entity 1500, while ids below 1024 each get their own shard.
                return String.valueOf(((IdRouterProtocol.GenerateId) message).getWorkId() % 1024);
            }
            return null;
        }
    };

}
