/*
 * Hands out worker ids using three replicated entries in Akka Distributed Data: a grow-only
 * counter that issues new ids, a node-address-to-id map, and a node-address-to-heartbeat-time map.
 * GetWorkerId first reads the heartbeats by majority to decide whether the local clock is behind,
 * and replies -2 if so. Otherwise it reuses this node's mapped id or increments the counter. The
 * UpdateSuccess handler then reads the counter back and records the mapping; once that is written,
 * a majority read of the mapping checks that no other node holds the same id (else the counter is
 * incremented again), and the timestamp is recorded and the id replied. A read or write that fails
 * replies -1. A timer refreshes this node's timestamp every three seconds.
 */
package com.calnelor.galaxy.cluster.snowflake.worker;

import akka.actor.AbstractActor;
import akka.actor.AbstractActorWithTimers;
import akka.actor.ActorRef;
import akka.actor.ActorSystem;
import akka.cluster.Cluster;
import akka.cluster.ddata.DistributedData;
import akka.cluster.ddata.GCounter;
import akka.cluster.ddata.GCounterKey;
import akka.cluster.ddata.Key;
import akka.cluster.ddata.LWWMap;
import akka.cluster.ddata.LWWMapKey;
import akka.cluster.ddata.Replicator;
import akka.dispatch.Futures;
import akka.japi.pf.ReceiveBuilder;
import akka.pattern.Patterns;
import akka.util.Timeout;

import java.math.BigInteger;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ThreadLocalRandom;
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
    final Timeout timeout =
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
                    Future<Boolean> isNotReady = Patterns.ask(replicator, new Replicator.Get<>(lastTimestamp, readMajority), timeout)
                            .fallbackTo(Futures.successful(null)).map(x -> {
                        if (x instanceof Replicator.GetSuccess){
                            Replicator.GetSuccess<LWWMap<String, Long>> lastTimestampResult = (Replicator.GetSuccess<LWWMap<String, Long>>) x;
                            long currentTime = System.currentTimeMillis();
                            boolean isBeforeLastTime = false;
                            // Keys use selfAddress, not the unique address carried in GetWorkerId.
                            // A node restarted on the same host and port therefore finds its
                            // earlier entries.
                            Option<Long> lastTimeStampOp = lastTimestampResult.get(lastTimestamp).get(node.selfAddress().toString());
                            if (lastTimeStampOp.isDefined()){
                                isBeforeLastTime = lastTimeStampOp.get() >= currentTime;
                            }


                            // Every node's timestamp, including this node's, enters the average.
                            List<Long> scalaIter = lastTimestampResult.get(lastTimestamp).entries().values().toList();

                            Long sum = 0L;

                            // sum the last timestamps of all nodes
                            for (int i = 0; i < scalaIter.size(); i++) {
                                sum = sum + scalaIter.apply(i);
                            }

                            long avg = sum / (scalaIter.size());

                            boolean isBeforeAverage = avg >= currentTime;

                            return isBeforeLastTime && isBeforeAverage;

                        }

                        // Any other reply to the read, such as the key not existing yet, or none
                        // within the ask timeout, counts as ready, so a fresh cluster goes on to
                        // assignment.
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
                                    Future<Long> oldId = Patterns.ask(replicator, new Replicator.Get<>(workerMapping, readMajority), timeout)
                                            .fallbackTo(Futures.successful(null)).map(
                                            result -> {
                                                if (result instanceof Replicator.GetSuccess){
                                                    Replicator.GetSuccess<LWWMap<String, Long>> g = (Replicator.GetSuccess<LWWMap<String, Long>>) result;
                                                    Option<Long> id = g.get(workerMapping).get(node.selfAddress().toString());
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
            // replies do not match. Every counter update carries the requester as its context,
            // so the get and the cast hold.
            ActorRef replyTo = (ActorRef)success.getRequest().get();
            // Majority read of the counter after the increment; its total becomes this node's id,
            // unless another node read the same total (see the workerMapping UpdateSuccess below).
            Patterns.ask(replicator, new Replicator.Get<>(dataKey, readMajority), timeout)
                    .fallbackTo(Futures.successful(null)).map(result -> {

                if (result instanceof Replicator.GetSuccess){
                    Replicator.GetSuccess<GCounter> g = (Replicator.GetSuccess<GCounter>) result;
                    // longValue keeps the low 64 bits of the counter total.
                    BigInteger value = g.dataValue().getValue();
                    // Records the id under this node's address with a majority write, which
                    // carries the requester on to its UpdateSuccess.
                    replicator.tell(new Replicator.Update<LWWMap<String, Long>>(workerMapping, LWWMap.create(), writeMajority, Optional.of(replyTo), curr -> curr.put(node, node.selfAddress().toString(), value.longValue())),
                            getSelf());
                } else {
                    replyTo.tell(new WorkerProtocol.WorkerId(-1L), self());
                }
                return null;
            }, context().dispatcher());
        }).match(Replicator.UpdateSuccess.class, success -> success.key().equals(workerMapping) && success.getRequest().isPresent(),
        success -> {
            ActorRef replyTo = (ActorRef) success.getRequest().get();
            ActorSystem system = getContext().getSystem();
            // Two nodes that incremented at once read the same total. Each read starts after its
            // own mapping write is confirmed by a majority, so the later of the two reads sees the
            // other's entry: that node increments again, after a random pause so that two nodes
            // do not keep incrementing in step, and only an id no other node holds is kept, with
            // a fresh timestamp, and replied.
            Patterns.ask(replicator, new Replicator.Get<>(workerMapping, readMajority), timeout)
                    .fallbackTo(Futures.successful(null)).map(result -> {
                if (result instanceof Replicator.GetSuccess){
                    Replicator.GetSuccess<LWWMap<String, Long>> g = (Replicator.GetSuccess<LWWMap<String, Long>>) result;
                    Map<String, Long> entries = g.get(workerMapping).getEntries();
                    Long id = entries.get(node.selfAddress().toString());
                    if (Collections.frequency(entries.values(), id) > 1) {
                        system.scheduler().scheduleOnce(Duration.ofMillis(ThreadLocalRandom.current().nextInt(1000)), replicator,
                                new Replicator.Update<>(dataKey, GCounter.create(), writeMajority, Optional.of(replyTo), curr -> curr.increment(node, 1)),
                                system.dispatcher(), getSelf());
                    } else {
                        replicator.tell(new Replicator.Update<LWWMap<String, Long>>(lastTimestamp, LWWMap.create(), writeMajority, curr -> curr.put(node, node.selfAddress().toString(), System.currentTimeMillis())),
                                getSelf());
                        replyTo.tell(new WorkerProtocol.WorkerId(id), self());
                    }
                } else {
                    replyTo.tell(new WorkerProtocol.WorkerId(-1L), self());
                }
                return null;
            }, context().dispatcher());
        }).match(Replicator.UpdateTimeout.class, updateTimeout -> updateTimeout.getRequest().isPresent(),
                // A counter or mapping write that no majority confirmed in time: no id.
                updateTimeout -> ((ActorRef) updateTimeout.getRequest().get()).tell(new WorkerProtocol.WorkerId(-1L), self()))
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
                    Patterns.ask(replicator, new Replicator.Get<>(lastTimestamp, readMajority), timeout)
                            .fallbackTo(Futures.successful(null)).map(
                            lastResult -> {
                                if (lastResult instanceof Replicator.GetSuccess){
                                    Replicator.GetSuccess<LWWMap<String, Long>> lastTimestampResult = (Replicator.GetSuccess<LWWMap<String, Long>>) lastResult;
                                    ref.tell(lastTimestampResult.get(lastTimestamp).getEntries(), self());
                                } else {
                                    ref.tell(Collections.emptyMap(), self());
                                }

                                return true;
                            }, context().dispatcher()
                    );
                }).match(WorkerProtocol.ShowWorkerMapping.class, message -> {
                    // Same pattern as ShowLastTime, applied to the worker id map.
                    ActorRef ref = getSender();
                    Patterns.ask(replicator, new Replicator.Get<>(workerMapping, readMajority), timeout)
                            .fallbackTo(Futures.successful(null)).map(
                            workResult -> {
                                if (workResult instanceof Replicator.GetSuccess){
                                    Replicator.GetSuccess<LWWMap<String, Long>> workMappingResult = (Replicator.GetSuccess<LWWMap<String, Long>>) workResult;
                                    ref.tell(workMappingResult.get(workerMapping).getEntries(), self());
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
