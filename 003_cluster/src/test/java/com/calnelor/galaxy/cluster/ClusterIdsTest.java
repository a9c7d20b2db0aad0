/*
 * Runs one Akka cluster node inside the test JVM and checks three things: how worker ids are
 * handed out, the Snowflake delegates (built by hand and through Spring), and the sharded id path.
 * start makes the shared node join itself before any test runs, and stop terminates it afterwards.
 * Each test reads the worker id back out of a generated id as (id >> 12) & 1023, which matches
 * SnowflakeLongIdGenerator's layout of 12 sequence bits under 10 worker bits. The last test starts
 * two extra nodes so it can see what happens when both ask for a worker id at once.
 */
package com.calnelor.galaxy.cluster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import akka.actor.ActorRef;
import akka.actor.ActorSystem;
import akka.actor.Props;
import akka.cluster.Cluster;
import akka.cluster.MemberStatus;
import akka.pattern.Patterns;
import akka.serialization.Serialization;
import akka.serialization.SerializationExtension;

import com.calnelor.galaxy.cluster.snowflake.LongIdGenerator;
import com.calnelor.galaxy.cluster.snowflake.impl.SnowflakeClusterDelegate;
import com.calnelor.galaxy.cluster.snowflake.impl.SnowflakeLongIdGenerator;
import com.calnelor.galaxy.cluster.snowflake.sharding.IdClient;
import com.calnelor.galaxy.cluster.snowflake.sharding.IdClientProtocol;
import com.calnelor.galaxy.cluster.snowflake.sharding.IdRouterProtocol;
import com.calnelor.galaxy.cluster.snowflake.sharding.IdWorker;
import com.calnelor.galaxy.cluster.snowflake.sharding.ShardedIdGenerator;
import com.calnelor.galaxy.cluster.snowflake.worker.WorkerManager;
import com.calnelor.galaxy.cluster.snowflake.worker.WorkerProtocol;
import com.calnelor.galaxy.cluster.spring.test.SnowFlakeClusterDelegate;
import com.typesafe.config.ConfigFactory;

import java.time.Duration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * A one-node cluster: worker ids, the delegates and the sharded path.
 */
class ClusterIdsTest {
    static ActorSystem system;

    static ActorSystem node(String name) {
        // Port 0 lets each node bind a free port, and the JMX setting allows several cluster
        // MBeans in one JVM, so several systems can run side by side. Anything not set here falls
        // back to the loaded config.
        return ActorSystem.create(name, ConfigFactory.parseString(
                "akka.actor.provider = cluster\nakka.remote.artery.canonical.hostname = 127.0.0.1\n"
                        + "akka.remote.artery.canonical.port = 0\nakka.cluster.jmx.multi-mbeans-in-same-jvm = on\n")
                .withFallback(ConfigFactory.load()));
    }

    @BeforeAll
    static void start() {
        system = node("test");
        Cluster cluster = Cluster.get(system);
        // Joining its own address forms a one-member cluster, which every test in this class
        // shares.
        cluster.join(cluster.selfAddress());
    }

    @AfterAll
    static void stop() {
        system.terminate();
    }

    static Object ask(ActorRef actor, Object message) throws Exception {
        // Waits up to 30 seconds for a reply; if none comes, the failed future makes get throw and
        // the test fails.
        return Patterns.ask(actor, message, Duration.ofSeconds(30)).toCompletableFuture().get();
    }

    @Test
    void workerIdsAndGenerators() throws Exception {
        // The factory turns the worker id the delegate is given into a SnowflakeLongIdGenerator.
        // No Spring is involved here, so the next line passes the actor system in by hand.
        SnowflakeClusterDelegate delegate = new SnowflakeClusterDelegate(system, id -> new SnowflakeLongIdGenerator(id.intValue()));
        delegate.setActorSystem(system);
        LongIdGenerator generator = delegate.getObject();
        // Bits 12 to 21 of an id hold the worker id, so this checks that the only node was given
        // worker 1.
        assertEquals(1, (generator.next() >> 12) & 1023);
        String self = Cluster.get(system).selfAddress().toString();
        // The mapping has exactly one entry: this node's address mapped to worker 1.
        assertEquals(Map.of(self, 1L), delegate.showWorkerMapping());
        assertEquals(Set.of(self), delegate.showLastTimestamp().keySet());

        ActorRef manager = system.actorOf(Props.create(WorkerManager.class));
        // A fresh WorkerManager asked about the same address answers 1 again.
        WorkerProtocol.WorkerId again = (WorkerProtocol.WorkerId) ask(manager, new WorkerProtocol.GetWorkerId(self));
        assertEquals(1L, again.getWorkerId());

        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext()) {
            // The ActorSystem bean is registered first so the delegate bean can be built with it.
            // The context then yields a SnowflakeLongIdGenerator bean that also carries worker 1.
            context.registerBean(ActorSystem.class, () -> system);
            context.registerBean(SnowFlakeClusterDelegate.class, system);
            context.refresh();
            assertEquals(1, (context.getBean(SnowflakeLongIdGenerator.class).next() >> 12) & 1023);
        }
    }

    @Test
    void shardedIdsReachTheRequester() throws Exception {
        // Each GenerateId sent to the client comes back as an IdWorker.IdGenerated.
        ActorRef client = system.actorOf(IdClient.props(system.actorOf(ShardedIdGenerator.props)));
        Set<Long> ids = new HashSet<>();
        for (int i = 0; i < 20; i++) {
            IdWorker.IdGenerated generated = (IdWorker.IdGenerated) ask(client, new IdClientProtocol.GenerateId());
            // Over the 20 requests, the worker bits read 0, 1, 2 and so on up to 19.
            assertEquals(i, (generated.getValue() >> 12) & 1023, "each request goes to the next worker slot");
            ids.add(generated.getValue());
        }
        // A set size of 20 means no id was returned twice.
        assertEquals(20, ids.size());

        Serialization serialization = SerializationExtension.get(system);
        IdRouterProtocol.GenerateId request = new IdRouterProtocol.GenerateId(7L);
        // The router's GenerateId message must go through the Jackson JSON serializer and come
        // back with its work id, 7, intact.
        assertEquals("JacksonJsonSerializer", serialization.findSerializerFor(request).getClass().getSimpleName());
        assertEquals(7L, serialization.deserialize(serialization.serialize(request).get(), IdRouterProtocol.GenerateId.class).get().getWorkId());
    }

    @Test
    void nodesAskingAtOnceGetDistinctWorkerIds() throws Exception {
        // Both nodes share the system name "pair" because Akka cluster members must use the same
        // system name.
        ActorSystem first = node("pair");
        ActorSystem second = node("pair");
        try {
            Cluster.get(first).join(Cluster.get(first).selfAddress());
            // The first node joins itself, and the second joins the first.
            Cluster.get(second).join(Cluster.get(first).selfAddress());
            // Polls until each node sees two members Up, so the worker requests below are made
            // against a fully formed cluster.
            while (Cluster.get(first).readView().members().count(m -> m.status() == MemberStatus.up()) < 2
                    || Cluster.get(second).readView().members().count(m -> m.status() == MemberStatus.up()) < 2) {
                Thread.sleep(100);
            }
            // Both asks are sent before either reply is awaited, so the two requests overlap.
            CompletableFuture<Object> firstId = Patterns.ask(first.actorOf(Props.create(WorkerManager.class)), new WorkerProtocol.GetWorkerId(""), Duration.ofSeconds(30)).toCompletableFuture();
            CompletableFuture<Object> secondId = Patterns.ask(second.actorOf(Props.create(WorkerManager.class)), new WorkerProtocol.GetWorkerId(""), Duration.ofSeconds(30)).toCompletableFuture();
            long one = ((WorkerProtocol.WorkerId) firstId.get()).getWorkerId();
            long other = ((WorkerProtocol.WorkerId) secondId.get()).getWorkerId();
            // Both ids must be positive and different from each other.
            assertTrue(one > 0 && other > 0 && one != other, one + " and " + other);
        } finally {
            // Runs even when the assertion fails, so the two extra nodes never outlive the test.
            first.terminate();
            second.terminate();
        }
    }
}
