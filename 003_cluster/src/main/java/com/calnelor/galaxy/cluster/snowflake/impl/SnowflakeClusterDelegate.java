/*
 * Gets a cluster-wide worker id for this node from a WorkerManager actor, then builds a
 * LongIdGenerator from that id through the supplied function. doRealPreparation asks the manager
 * for an id, blocks for up to 50 seconds, and stores the answer in workerId, which starts at -1.
 * statefulCondition reports readiness from that stored value, and getRealObject hands it to the
 * supplier. The two show methods query the manager's replicated maps for inspection and return an
 * empty map on any failure.
 */
package com.calnelor.galaxy.cluster.snowflake.impl;

import akka.actor.ActorRef;
import akka.actor.ActorSystem;
import akka.actor.Props;
import akka.cluster.Cluster;
import akka.japi.Creator;
import akka.pattern.Patterns;

import com.calnelor.galaxy.cluster.BlockingClusterInstanceFactorySupport;
import com.calnelor.galaxy.cluster.snowflake.LongIdGenerator;
import com.calnelor.galaxy.cluster.snowflake.worker.WorkerManager;
import com.calnelor.galaxy.cluster.snowflake.worker.WorkerProtocol;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

import scala.concurrent.Await;
import scala.concurrent.ExecutionContext;
import scala.concurrent.Future;
import scala.concurrent.duration.Duration;

public class SnowflakeClusterDelegate extends BlockingClusterInstanceFactorySupport<LongIdGenerator> {

    /**
     * -1 means no id yet. WorkerManager may also answer -2 (clock not ready), and any value below
     * zero keeps statefulCondition false.
     */
    private AtomicLong workerId = new AtomicLong(-1);
    private ActorSystem actorSystem;
    private ActorRef proxy;
    private Function<Long, LongIdGenerator> supplier;

    public SnowflakeClusterDelegate(ActorSystem actorSystem, Function<Long, LongIdGenerator> supplier) {
        this.actorSystem = actorSystem;
        // Each delegate starts its own WorkerManager. The intersection cast makes the creator
        // lambda Serializable, as Props requires.
        proxy = actorSystem.actorOf(Props.create(WorkerManager.class, (Creator<WorkerManager>& Serializable)WorkerManager::new));
        this.supplier = supplier;
    }


    @Override
    public void doRealPreparation(Cluster cluster) {
        // The ask timeout is 50000 milliseconds, matching the 50-second Await below. The reply
        // must be a WorkerProtocol.WorkerId, or the cast inside the future fails.
        Future<Long> map = Patterns.ask(proxy, new WorkerProtocol.GetWorkerId(cluster.selfUniqueAddress().toString()),
                50000).map(i -> ((WorkerProtocol.WorkerId) i).getWorkerId(), ExecutionContext.global());

        try {
            // intValue narrows the Long to its low 32 bits before it is widened back into the
            // AtomicLong. A -2 reply is stored as is.
            workerId.set(Await.result(map, Duration.create(50, TimeUnit.SECONDS)).intValue());
        } catch (Exception e){
            e.printStackTrace();
            // A timeout, a failed cast or an interruption all end here. The cause is only printed
            // to standard error.
            throw new RuntimeException("WorkerId get Error");
        }
    }


    /**
     * Returns the replicated node-address-to-last-timestamp entries, or an empty map if the ask
     * fails or times out.
     */
    public Map showLastTimestamp(){
        Future<Map> map = Patterns.ask(proxy, new WorkerProtocol.ShowLastTime(),
                50000).map(i -> (Map)i, ExecutionContext.global());

        try {
            return Await.result(map, Duration.create(50, TimeUnit.SECONDS));

        } catch (Exception e){
            e.printStackTrace();
            return Collections.emptyMap();
        }
    }
    /**
     * Same pattern as showLastTimestamp, but for the node-address-to-worker-id entries.
     */
    public Map showWorkerMapping(){
        Future<Map> map = Patterns.ask(proxy, new WorkerProtocol.ShowWorkerMapping(),
                50000).map(i -> (Map)i, ExecutionContext.global());

        try {
            return Await.result(map, Duration.create(50, TimeUnit.SECONDS));

        } catch (Exception e){
            e.printStackTrace();
            return Collections.emptyMap();
        }
    }


    /**
     * Passes whatever id is stored. Called before preparation succeeds, it would pass -1 or -2.
     */
    @Override
    public LongIdGenerator getRealObject() throws Exception {
        System.out.println("got workId " + workerId);
        return supplier.apply(workerId.get());
    }

    /**
     * Ready only once a non-negative id has been stored.
     */
    @Override
    public boolean statefulCondition() {
        return workerId.get() >= 0;
    }

    @Override
    public Class<?> getObjectType() {
        return LongIdGenerator.class;
    }
}
