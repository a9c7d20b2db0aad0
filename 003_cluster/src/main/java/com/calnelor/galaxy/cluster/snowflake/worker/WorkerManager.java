/*
 * Hands out worker ids using three replicated entries in Akka Distributed Data: a grow-only
 * counter that issues new ids, a node-address-to-id map, and a node-address-to-heartbeat-time map.
 * GetWorkerId first reads the heartbeats by majority to decide whether the local clock is behind,
 * and replies -2 if so. Otherwise it reuses this node's mapped id or increments the counter. The
 * UpdateSuccess handler then reads the counter back, records the mapping and a timestamp, and
 * replies. A timer refreshes this node's timestamp every three seconds.
 */
package com.calnelor.galaxy.cluster.snowflake.worker;

import akka.actor.AbstractActor;
import akka.actor.AbstractActorWithTimers;
import akka.actor.ActorRef;
import akka.cluster.Cluster;
import akka.cluster.ddata.DistributedData;
import akka.cluster.ddata.GCounter;
import akka.cluster.ddata.GCounterKey;
import akka.cluster.ddata.Key;
import akka.cluster.ddata.LWWMap;
import akka.cluster.ddata.LWWMapKey;
import akka.cluster.ddata.Replicator;
import akka.japi.pf.ReceiveBuilder;
import akka.pattern.Patterns;
import akka.util.Timeout;

import java.math.BigInteger;
import java.time.Duration;
import java.util.Collections;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import scala.Option;
import scala.collection.immutable.List;
import scala.compat.java8.FutureConverters;
import scala.concurrent.Future;

public class WorkerManager extends AbstractActorWithTimers{

    /**
     * All reads and writes of the three keys go through this local replicator.
     */
    private final ActorRef replicator =
            DistributedData.get(getContext().getSystem()).replicator();

    /**
     * Grow-only counter. Its total after an increment becomes the newly assigned id.
     */
    private final Key<GCounter> dataKey = GCounterKey.create("workerId");

    /**
     * Node address string to assigned worker id.
     */
    private final Key<LWWMap<String, Long>> workerMapping = LWWMapKey.create("workerMapping");

    /**
     * Node address string to the last currentTimeMillis written by this manager or its ticks.
     */
    private final Key<LWWMap<String, Long>> lastTimestamp = LWWMapKey.create("lastTime");

    private final Cluster node =
            Cluster.get(getContext().getSystem());


    /**
     * Single key for the heartbeat timer, so starting it again replaces rather than duplicates it.
     */
    private static Object TICK_KEY = "TickKey";

    /**
     * Writes must be acknowledged by a majority of nodes within 30 seconds; readMajority applies
     * the same window to reads.
     */
    final Replicator.WriteConsistency writeMajority =
            new Replicator.WriteMajority(Duration.ofSeconds(30));

    final Replicator.ReadConsistency readMajority =
            new Replicator.ReadMajority(Duration.ofSeconds(30));

    /**
     * Ask timeout for replicator queries. It is shorter than the 30-second consistency windows, so
     * a slow majority read fails the ask before the replicator answers.
     */
    final Timeout timout =
            Timeout.apply(10, TimeUnit.SECONDS);

    @Override
    public void preStart() {
        // The subscriptions register this actor for change notifications on all three keys.
        Replicator.Subscribe<GCounter> subscribe = new Replicator.Subscribe<>(dataKey, getSelf());
        Replicator.Subscribe<LWWMap<String, Long>> subscribeWorker = new Replicator.Subscribe<>(workerMapping, getSelf());
        Replicator.Subscribe<LWWMap<String, Long>> subscribeLastTimestamp = new Replicator.Subscribe<>(lastTimestamp, getSelf());
        replicator.tell(subscribe, ActorRef.noSender());
        replicator.tell(subscribeWorker, ActorRef.noSender());
        replicator.tell(subscribeLastTimestamp, ActorRef.noSender());

        // Heartbeat every 3 seconds, which keeps this node's lastTime entry close to its current
        // clock.
        getTimers().startPeriodicTimer(TICK_KEY, new Tick(), Duration.ofSeconds(3));
    }

    @Override
    public void postStop() {

        // Only the two maps are updated on stop. The counter is grow-only, so ids already issued
        // stay counted.
        replicator.tell(new Replicator.Update<>(workerMapping, LWWMap.create(), writeMajority,
                curr -> curr.pruningCleanup(node.selfUniqueAddress())), getSelf());

        replicator.tell(new Replicator.Update<>(lastTimestamp, LWWMap.create(), writeMajority,
                curr -> curr.pruningCleanup(node.selfUniqueAddress())), getSelf());
    }

    public WorkerManager(){

    }

    @Override
    public Receive createReceive() {
        return ReceiveBuilder.create()
                .match(WorkerProtocol.GetWorkerId.class, message -> {
                    // The request is held back only if both this node's own last timestamp and the
                    // average of all timestamps are at or after the local time. Example: entries
                    // 1000 and 3000 average 2000; with now 1500 and own entry 3000 the answer is
                    // not ready, but with no own entry it proceeds.
                    Future<Boolean> isNotReady = Patterns.ask(replicator, new Replicator.Get<>(lastTimestamp, readMajority), timout).map(x -> {
                        if (x instanceof Replicator.GetSuccess){
                            Replicator.GetSuccess<LWWMap<String, Long>> lastTimestampResult = (Replicator.GetSuccess<LWWMap<String, Long>>) x;
                            long currentTime = System.currentTimeMillis();
                            boolean isBeforeLastTime = false;
                            // Keys use selfAddress, not the unique address carried in GetWorkerId.
                            // A node restarted on the same host and port therefore finds its
                            // earlier entries.
                            Option<Long> lastTimeStampOp = ((LWWMap<String, Long>)lastTimestampResult.get(lastTimestamp)).get(node.selfAddress().toString());
                            if (lastTimeStampOp.isDefined()){
                                isBeforeLastTime = lastTimeStampOp.get() >= currentTime;
                            }


                            // Every node's timestamp, including this node's, enters the average.
                            List<Long> scalaIter = (((LWWMap<String, Long>)lastTimestampResult.get(lastTimestamp)).entries()).values().toList();

                            Long sum = 0L;

                            // sum the last timestamps of all nodes
                            for (int i = 0; i < scalaIter.size(); i++) {
                                sum = sum + scalaIter.apply(i);
                            }

                            long avg = sum / (scalaIter.size());

                            boolean isBeforeAverage = avg >= currentTime;

                            return isBeforeLastTime && isBeforeAverage;

                        }

                        // Any other reply to the read, such as the key not existing yet, counts as
                        // ready, so a fresh cluster goes on to assignment.
                        return false;

                    }, context().dispatcher());


                    // The sender is captured now, because getSender is not valid inside the future
                    // callbacks that run later.
                    ActorRef sender = getSender();

                    // -2: clock not ready, -1: no mapping for this node yet
                    FutureConverters.toJava(isNotReady).thenCompose(
                            isNotReadyVal -> {
                                if (!isNotReadyVal){
                                    // Looks up this node's existing id. It defaults to -1 when
                                    // there is no entry or when the read does not succeed.
                                    Future<Long> oldId = Patterns.ask(replicator, new Replicator.Get<>(workerMapping, readMajority), timout).map(
                                            result -> {
                                                if (result instanceof Replicator.GetSuccess){
                                                    Replicator.GetSuccess<LWWMap<String, Long>> g = (Replicator.GetSuccess<LWWMap<String, Long>>) result;
                                                    Option<Long> id = ((LWWMap<String, Long>) g.get(workerMapping)).get(node.selfAddress().toString());
                                                    return id.getOrElse(() -> -1L);
                                                }
                                                return -1L;
                                            }, context().dispatcher());
                                    return FutureConverters.toJava(oldId);
                                }

                                return CompletableFuture.completedFuture(-2L);
                            }
                    ).thenAccept(id -> {
                        // Stored ids are counter totals taken after an increment, so they start at
                        // 1. -2 and any positive id go straight back to the requester.
                        if (id == -2 || id > 0){
                            sender.tell(new WorkerProtocol.WorkerId(id), self());
                        } else if (id == -1){
                            // The requester travels as the update's request context, so the
                            // UpdateSuccess handler can reply to it.
                            Optional<Object> reqContext = Optional.of(sender);
                            // Adds one to this node's share of the counter. For example, three
                            // earlier increments across the cluster make the total 4.
                            Replicator.Update<GCounter> upd = new Replicator.Update<>(dataKey, GCounter.create(),
                                    writeMajority, reqContext, curr -> curr.increment(node, 1)
                            );
                            replicator.tell(upd, getSelf());
                        }
                    });
                }).match(Replicator.UpdateSuccess.class, success -> success.key().equals(dataKey),
        success -> {
            // The key predicate admits only counter updates; the map updates' UpdateSuccess
            // replies do not match. The only counter update carries the requester as its context,
            // so the get and the cast hold.
            ActorRef replyTo = (ActorRef)success.getRequest().get();
            // Majority read of the counter after the increment; its total becomes this node's id.
            Patterns.ask(replicator, new Replicator.Get<>(dataKey, readMajority), Timeout.apply(10, TimeUnit.SECONDS))
                    .map(result -> {

                if (result instanceof Replicator.GetSuccess){
                    Replicator.GetSuccess<GCounter> g = (Replicator.GetSuccess<GCounter>) result;
                    // longValue keeps the low 64 bits of the counter total.
                    BigInteger value = ((GCounter) g.dataValue()).getValue();
                    // Records the id under this node's address, then writes a fresh timestamp,
                    // both with majority writes.
                    replicator.tell(new Replicator.Update<LWWMap<String, Long>>(workerMapping, LWWMap.create(), writeMajority, curr -> curr.put(node, node.selfAddress().toString(), value.longValue())),
                            getSelf());
                    replicator.tell(new Replicator.Update<LWWMap<String, Long>>(lastTimestamp, LWWMap.create(), writeMajority, curr -> curr.put(node, node.selfAddress().toString(), System.currentTimeMillis())),
                            getSelf());

                    // The reply is sent without waiting for the two map writes to be confirmed.
                    replyTo.tell(new WorkerProtocol.WorkerId(value.longValue()), self());

                }
                return null;
            }, context().dispatcher());
        })
                .match(WorkerProtocol.End.class, message ->{
                })
                .match(Tick.class, message -> {
                    // Each tick overwrites this node's timestamp with the current time, and these
                    // values feed the readiness check in GetWorkerId.
                    replicator.tell(new Replicator.Update<LWWMap<String, Long>>(lastTimestamp, LWWMap.create(), writeMajority, curr -> curr.put(node, node.selfAddress().toString(), System.currentTimeMillis())),
                            getSelf());
                }).match(WorkerProtocol.ShowLastTime.class, message -> {
                    // The sender is captured before the asynchronous read. The reply is the raw
                    // entries, or an empty map when the read does not succeed.
                    ActorRef ref = getSender();
                    Patterns.ask(replicator, new Replicator.Get<>(lastTimestamp, readMajority), timout).map(
                            lastResult -> {
                                if (lastResult instanceof Replicator.GetSuccess){
                                    Replicator.GetSuccess<LWWMap<String, Long>> lastTimestampResult = (Replicator.GetSuccess<LWWMap<String, Long>>) lastResult;
                                    ref.tell(((LWWMap<String, Long>)lastTimestampResult.get(lastTimestamp)).getEntries(), self());
                                } else {
                                    ref.tell(Collections.emptyMap(), self());
                                }

                                return true;
                            }, context().dispatcher()
                    );
                }).match(WorkerProtocol.ShowWorkerMapping.class, message -> {
                    // Same pattern as ShowLastTime, applied to the worker id map.
                    ActorRef ref = getSender();
                    Patterns.ask(replicator, new Replicator.Get<>(workerMapping, readMajority), timout).map(
                            workResult -> {
                                if (workResult instanceof Replicator.GetSuccess){
                                    Replicator.GetSuccess<LWWMap<String, Long>> workMappingResult = (Replicator.GetSuccess<LWWMap<String, Long>>) workResult;
                                    ref.tell(((LWWMap<String, Long>)workMappingResult.get(workerMapping)).getEntries(), self());
                                } else {
                                    ref.tell(Collections.emptyMap(), self());
                                }

                                return true;
                            }, context().dispatcher()
                    );
                }).build();

    }


    /**
     * Timer message. It is private, so only this actor's own timer sends it.
     */
    private static final class Tick {
    }
}
