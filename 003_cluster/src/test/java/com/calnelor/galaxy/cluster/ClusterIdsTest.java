package com.calnelor.galaxy.cluster;

import static org.junit.jupiter.api.Assertions.assertEquals;

import akka.actor.ActorRef;
import akka.actor.ActorSystem;
import akka.actor.Props;
import akka.cluster.Cluster;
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

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * A one-node cluster: worker ids, the delegates and the sharded path.
 */
class ClusterIdsTest {
    static ActorSystem system;

    @BeforeAll
    static void start() {
        system = ActorSystem.create("test", ConfigFactory.parseString(
                "akka.actor.provider = cluster\nakka.remote.artery.canonical.hostname = 127.0.0.1\n"
                        + "akka.remote.artery.canonical.port = 0\n")
                .withFallback(ConfigFactory.load()));
        Cluster cluster = Cluster.get(system);
        cluster.join(cluster.selfAddress());
    }

    @AfterAll
    static void stop() {
        system.terminate();
    }

    static Object ask(ActorRef actor, Object message) throws Exception {
        return Patterns.ask(actor, message, Duration.ofSeconds(30)).toCompletableFuture().get();
    }

    @Test
    void workerIdsAndGenerators() throws Exception {
        SnowflakeClusterDelegate delegate = new SnowflakeClusterDelegate(system, id -> new SnowflakeLongIdGenerator(id.intValue()));
        delegate.setActorSystem(system);
        LongIdGenerator generator = delegate.getObject();
        assertEquals(1, (generator.next() >> 12) & 1023);
        String self = Cluster.get(system).selfAddress().toString();
        assertEquals(Map.of(self, 1L), delegate.showWorkerMapping());
        assertEquals(Set.of(self), delegate.showLastTimestamp().keySet());

        ActorRef manager = system.actorOf(Props.create(WorkerManager.class));
        WorkerProtocol.WorkerId again = (WorkerProtocol.WorkerId) ask(manager, new WorkerProtocol.GetWorkerId(self));
        assertEquals(1L, again.getWorkerId());

        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext()) {
            context.registerBean(ActorSystem.class, () -> system);
            context.registerBean(SnowFlakeClusterDelegate.class, system);
            context.refresh();
            assertEquals(1, (context.getBean(SnowflakeLongIdGenerator.class).next() >> 12) & 1023);
        }
    }

    @Test
    void shardedIdsReachTheRequester() throws Exception {
        ActorRef client = system.actorOf(IdClient.props(system.actorOf(ShardedIdGenerator.props)));
        Set<Long> ids = new HashSet<>();
        for (int i = 0; i < 20; i++) {
            IdWorker.IdGenerated generated = (IdWorker.IdGenerated) ask(client, new IdClientProtocol.GenerateId());
            assertEquals(i, (generated.getValue() >> 12) & 1023, "each request goes to the next worker slot");
            ids.add(generated.getValue());
        }
        assertEquals(20, ids.size());

        Serialization serialization = SerializationExtension.get(system);
        IdRouterProtocol.GenerateId request = new IdRouterProtocol.GenerateId(7L);
        assertEquals("JacksonJsonSerializer", serialization.findSerializerFor(request).getClass().getSimpleName());
        assertEquals(7L, serialization.deserialize(serialization.serialize(request).get(), IdRouterProtocol.GenerateId.class).get().getWorkId());
    }
}
