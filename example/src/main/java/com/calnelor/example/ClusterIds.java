/*
 * Runs two Akka cluster nodes in one JVM and prints ids from two sources: the per-node snowflake
 * generator and the sharded generator. `main` starts both actor systems, then builds a
 * `SnowflakeClusterDelegate` on each so that each prints its own ids. It then starts
 * `ShardedIdGenerator` on both nodes and asks an `IdClient` on the seed for ids one at a time.
 * Both systems are terminated and awaited in the finally block even if a step throws.
 */
package com.calnelor.example;

import akka.actor.ActorRef;
import akka.actor.ActorSystem;
import akka.pattern.Patterns;

import com.calnelor.galaxy.cluster.snowflake.LongIdGenerator;
import com.calnelor.galaxy.cluster.snowflake.impl.SnowflakeClusterDelegate;
import com.calnelor.galaxy.cluster.snowflake.impl.SnowflakeLongIdGenerator;
import com.calnelor.galaxy.cluster.snowflake.sharding.IdClient;
import com.calnelor.galaxy.cluster.snowflake.sharding.IdClientProtocol;
import com.calnelor.galaxy.cluster.snowflake.sharding.IdWorker;
import com.calnelor.galaxy.cluster.snowflake.sharding.ShardedIdGenerator;
import com.typesafe.config.ConfigFactory;

import java.time.Duration;

/**
 * Two cluster nodes in one JVM on 127.0.0.1 (ports 25520, the seed, and 25521): each node's
 * worker id and ids, then N sharded ids (N from the first argument) and the worker mapping.
 */
public class ClusterIds {

    static ActorSystem node(int port) {
        // Both systems are named "ids" to match the seed address, so the node on 25520 forms the
        // cluster and the other joins it. The given keys override the loaded application config.
        // `multi-mbeans-in-same-jvm` lets two cluster systems register their JMX beans in one JVM.
        return ActorSystem.create("ids", ConfigFactory.parseString(
                "akka.actor.provider = cluster\n"
                        + "akka.remote.artery.canonical.hostname = 127.0.0.1\n"
                        + "akka.remote.artery.canonical.port = " + port + "\n"
                        + "akka.cluster.seed-nodes = [\"akka://ids@127.0.0.1:25520\"]\n"
                        + "akka.cluster.jmx.multi-mbeans-in-same-jvm = on\n")
                .withFallback(ConfigFactory.load()));
    }

    static SnowflakeClusterDelegate delegate(ActorSystem system) throws Exception {
        // The factory turns the worker id the delegate is given into a `SnowflakeLongIdGenerator`.
        // `getObject` is called only after `setActorSystem`.
        SnowflakeClusterDelegate delegate = new SnowflakeClusterDelegate(system, id -> new SnowflakeLongIdGenerator(id.intValue()));
        delegate.setActorSystem(system);
        LongIdGenerator generator = delegate.getObject();
        // The node's own address leads the line, so the printouts of the two nodes can be told
        // apart.
        System.out.println(system.provider().getDefaultAddress() + " ids: " + generator.next() + ", " + generator.next() + ", " + generator.next());
        return delegate;
    }

    public static void main(String[] args) throws Exception {
        // Without an argument, five sharded ids are asked for. A non-numeric argument throws
        // `NumberFormatException` before any node starts.
        int count = args.length > 0 ? Integer.parseInt(args[0]) : 5;
        ActorSystem seed = node(25520);
        ActorSystem second = node(25521);
        try {
            // Only the seed's delegate is kept, for the worker mapping printed at the end. The
            // second node's delegate is made for its printout and then dropped.
            SnowflakeClusterDelegate delegate = delegate(seed);
            delegate(second);

            // Both nodes start `ShardedIdGenerator` under the same actor name, but only the seed's
            // reference is handed to the client.
            ActorRef generator = seed.actorOf(ShardedIdGenerator.props, "idGenerator");
            second.actorOf(ShardedIdGenerator.props, "idGenerator");
            ActorRef client = seed.actorOf(IdClient.props(generator), "idClient");
            for (int i = 0; i < count; i++) {
                // Each ask waits up to 30 seconds, and a timeout comes out of `get()` as an
                // `ExecutionException` that ends `main` through finally. The reply is cast, so any
                // other reply type throws `ClassCastException`.
                IdWorker.IdGenerated id = (IdWorker.IdGenerated) Patterns.ask(client, new IdClientProtocol.GenerateId(), Duration.ofSeconds(30))
                        .toCompletableFuture().get();
                System.out.println("sharded id: " + id.getValue());
            }
            System.out.println("worker mapping: " + delegate.showWorkerMapping());
        } finally {
            // Both terminations start before either is awaited, so the nodes shut down together.
            // Awaiting `getWhenTerminated` keeps `main` from returning while actor threads still
            // run.
            second.terminate();
            seed.terminate();
            second.getWhenTerminated().toCompletableFuture().get();
            seed.getWhenTerminated().toCompletableFuture().get();
        }
    }
}
