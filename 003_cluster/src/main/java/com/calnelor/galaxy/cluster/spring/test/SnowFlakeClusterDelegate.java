/*
 * Obtains a worker id for this node from a WorkerManager actor, then builds Snowflake generators
 * with it. doRealPreparation must run first: it asks the manager using this node's unique address
 * and stores the answer. Until that succeeds the stored id stays -1 and statefulCondition returns
 * false.
 */
package com.calnelor.galaxy.cluster.spring.test;

import akka.actor.ActorRef;
import akka.actor.ActorSystem;
import akka.actor.Props;
import akka.cluster.Cluster;
import akka.cluster.singleton.ClusterSingletonManagerSettings;
import akka.japi.Creator;
import akka.pattern.Patterns;

import com.calnelor.galaxy.cluster.BlockingClusterInstanceFactorySupport;
import com.calnelor.galaxy.cluster.snowflake.impl.SnowflakeLongIdGenerator;
import com.calnelor.galaxy.cluster.snowflake.worker.WorkerManager;
import com.calnelor.galaxy.cluster.snowflake.worker.WorkerProtocol;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import scala.concurrent.Await;
import scala.concurrent.ExecutionContext;
import scala.concurrent.Future;
import scala.concurrent.duration.Duration;

public class SnowFlakeClusterDelegate extends BlockingClusterInstanceFactorySupport<SnowflakeLongIdGenerator> {

    private AtomicInteger workerId = new AtomicInteger(-1);
    private ActorSystem actorSystem;
    private ActorRef proxy;

    public SnowFlakeClusterDelegate(ActorSystem actorSystem) {
        this.actorSystem = actorSystem;

        ClusterSingletonManagerSettings.create(actorSystem);
        proxy = actorSystem.actorOf(Props.create(WorkerManager.class, (Creator<WorkerManager> & Serializable) WorkerManager::new));
    }

    @Override
    public void doRealPreparation(Cluster cluster) {
        // The ask times out after 5000 ms, and the reply is cast to WorkerId, so any other reply
        // type fails the future with a ClassCastException.
        Future<Long> future = Patterns.ask(proxy, new WorkerProtocol.GetWorkerId(cluster.selfUniqueAddress().toString()), 5000)
                .map(x -> ((WorkerProtocol.WorkerId) x).getWorkerId(), ExecutionContext.global());
        try {
            // The Long id is narrowed to int; a timeout or failed future surfaces here and becomes
            // a RuntimeException after its stack trace is printed.
            this.workerId.set(Await.result(future, Duration.create(5, TimeUnit.SECONDS)).intValue());
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("WorkerId get Error");
        }
    }

    @Override
    public SnowflakeLongIdGenerator getRealObject() throws Exception {
        System.out.println("got workId " + workerId);
        // Each call returns a new generator built on the current id.
        return new SnowflakeLongIdGenerator(workerId.get());
    }

    @Override
    public boolean statefulCondition() {
        return workerId.get() >= 0;
    }

    @Override
    public Class<?> getObjectType() {
        return SnowflakeLongIdGenerator.class;
    }

}
