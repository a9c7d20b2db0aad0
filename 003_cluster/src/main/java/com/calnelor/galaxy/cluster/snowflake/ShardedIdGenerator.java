/*
 * Actor that starts a cluster sharding region of ShardedIdRouter entities when constructed and
 * forwards every message it receives to that region. The extractor maps an
 * IdRouterProtocol.GenerateId to an entity and a shard by its work id. The entity, an IdRouter,
 * then creates its IdWorker child. Forwarding keeps the caller as sender, so replies return
 * directly to it.
 */
package com.calnelor.galaxy.cluster.snowflake;

import akka.actor.AbstractActor;
import akka.actor.ActorRef;
import akka.actor.Props;
import akka.cluster.sharding.ClusterSharding;
import akka.cluster.sharding.ClusterShardingSettings;
import akka.cluster.sharding.ShardRegion;
import akka.japi.pf.ReceiveBuilder;

public class ShardedIdGenerator extends AbstractActor {

    /**
     * Deployable Props that create {@link ShardedIdGenerator} actors.
     */
    public static final Props props = Props.create(ShardedIdGenerator.class);
    public final String name = "idGenerator";

    public ShardedIdGenerator() {
        ClusterSharding.get(getContext().getSystem()).start(
                ShardedIdRouter.shardName,
                ShardedIdRouter.props(),
                ClusterShardingSettings.create(getContext().getSystem()),
                messageExtractor);
    }

    public ActorRef shardedIdRouter() {
        return ClusterSharding.get(context().system())
                .shardRegion(ShardedIdRouter.shardName);
    }

    /**
     * Set by the field initializers before the constructor body runs, so it is already assigned
     * when start is called above.
     */
    ShardRegion.MessageExtractor messageExtractor = new ShardRegion.MessageExtractor() {

        @Override
        public String entityId(Object message) {
            if (message instanceof IdRouterProtocol.GenerateId) {
                return String.valueOf(((IdRouterProtocol.GenerateId) message).getWorkId());
            }
            return null;
        }

        @Override
        public Object entityMessage(Object message) {
            // The whole message is passed on, so the IdRouter entity matches
            // IdRouterProtocol.GenerateId itself.
            return message;
        }

        @Override
        public String shardId(Object message) {
            if (message instanceof IdRouterProtocol.GenerateId) {
                // For work ids 0 to 1023 the shard id equals the entity id; a work id of 1030
                // would be entity 1030 in shard 6.
                return String.valueOf(((IdRouterProtocol.GenerateId) message).getWorkId() % 1024);
            }
            return null;
        }

    };

    @Override
    public Receive createReceive() {
        return ReceiveBuilder.create()
                .matchAny( x-> shardedIdRouter().forward(x,context())).build();
    }
}
