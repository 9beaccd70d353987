/*
 * Keeps one Houdini websocket per course alive and turns its text packets into events for
 * registered handlers. start() makes a fresh scheduler and runs the connect chain in this order:
 * fetch the socket URI (kept until stop), fetch the queue id (dropped on every socket close), open
 * the socket, then on open start pinging and send REGISTER. CONNECTED is reported only once
 * REGISTER_OK arrives. Timer tasks and most socket callbacks hop onto the injected Scheduler
 * before touching the shared flags, while API results are observed on the main thread. Lost pongs,
 * socket closes and invalid-queue errors go through closeSocket and restart connect, with capped,
 * jittered backoff on failures.
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import com.belrelor.android.app.api.model.json.HoudiniQueueInfo;
import com.belrelor.android.app.api.model.json.HoudiniWebSocketUriInfo;
import com.belrelor.android.app.houdini.HoudiniConnectionStatus;
import com.belrelor.android.app.houdini.model.json.HoudiniAck;
import com.belrelor.android.app.houdini.model.json.HoudiniError;
import com.belrelor.android.app.houdini.model.json.HoudiniEvent;
import com.belrelor.android.app.houdini.model.json.HoudiniEventType;
import com.belrelor.android.app.houdini.model.json.HoudiniMessage;
import com.belrelor.android.app.houdini.model.json.HoudiniPacket;
import com.belrelor.android.app.houdini.model.json.HoudiniPacketType;
import com.belrelor.android.app.houdini.model.json.HoudiniPing;
import com.belrelor.android.app.houdini.model.json.HoudiniRegister;
import com.belrelor.android.app.logging.LogDispatcher;
import com.belrelor.android.app.network.ServerAddress;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

public class HoudiniManager {

    /**
     * Tag sent with every log line; nothing is logged unless settings.isEnabled() returns true.
     */
    private static final String TAG = "sV0";

    /**
     * Set as soon as newWebSocket returns and again in onOpen, and nulled by closeSocket, so
     * callbacks from an older socket can be told apart by identity.
     */
    private WebSocket socket;
    // Currently running for this course
    private String courseId;
    /**
     * Cleared by every closeSocket, so each reconnect fetches a new queue id before REGISTER can
     * be sent.
     */
    private String queueId;
    /**
     * Only its isEnabled() flag is read here, to gate all logging.
     */
    private DevelopmentManager settings;
    /**
     * Passed with analytics to ErrorMessageFormatter when the third counted queue-id failure is
     * reported.
     */
    private SessionManager errorReporter;
    private CourseSessionController analytics;
    /**
     * Receives a HoudiniException when queueFailureCount reaches 3.
     */
    private com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics;
    /**
     * Its base URL supplies the Origin header of the websocket request.
     */
    private ServerAddress serverAddress;
    /**
     * Source of the socket URI and the per-course queue info; both calls are subscribed on
     * SchedulerProvider.io() and observed on UiSchedulers.mainThread().
     */
    private HoudiniApi api;
    // URI to open the Houdini socket
    private URI socketUri;
    // Socket will be open and ready to receive messages
    private boolean socketOpen;
    /**
     * True from newWebSocket until onOpen or onFailure, so openSocket does not start a second
     * handshake while one is pending.
     */
    private boolean socketOpening;
    // Queue has been registered and is ready to process messages
    private boolean queueRegistered;
    // Manager has been started and is active
    private boolean running;

    /**
     * Read and written under statusLock; while null, status changes reach no one.
     */
    private StatusListener statusListener;

    /**
     * Last reported status; setStatus compares against it so only real changes reach the listener.
     */
    private HoudiniConnectionStatus status;

    private OkHttpClient httpClient;

    /**
     * Timer tasks and the open, close, failure and text callbacks are posted here, as are status
     * and event callbacks.
     */
    private Scheduler executor;

    /**
     * Pending queue-info request; disposed before a new request starts and in stop().
     */
    private Disposable queueSubscription;

    private Disposable uriSubscription;

    /**
     * Single-thread timer created in each start() and shut down by stop(); every schedule call
     * first checks isShutdown, so late calls do nothing.
     */
    private ScheduledExecutorService scheduler;

    /**
     * Repeating ping task, started at once and repeated every 5000 ms; cancelled by stopPinging.
     */
    private ScheduledFuture pingFuture;

    /**
     * One-shot 10000 ms timer; cancelled when a PONG arrives and re-armed by the next ping once it
     * is done or cancelled.
     */
    private ScheduledFuture pingTimeoutFuture;

    /**
     * A new connect retry is scheduled only when none is pending, so several failures close
     * together add a single retry.
     */
    private ScheduledFuture connectRetryFuture;

    // Retry to open the websocket
    private ScheduledFuture socketRetryFuture;

    private HoudiniPacketParser packetParser;

    // Houdini event listeners
    private final Object eventLock;
    /**
     * Handlers per event type, guarded by eventLock; a list is created on first add and stays in
     * the map even after its last handler is removed.
     */
    private Map<HoudiniEventType, List<HoudiniEventHandler<HoudiniEvent>>> eventListeners;

    // Amount of attempts to reconnect the socket
    private int socketRetryCount;

    // Amount of times to attempt to fetch the queue id and socket uri
    private int queueRetryCount;
    /**
     * Counts queue-info failures other than NoNetworkException; reset on a successful fetch and in
     * start().
     */
    private int queueFailureCount;

    /**
     * Open, failure, close and text-message callbacks are handed to the executor before touching
     * manager state.
     */
    private WebSocketListener socketListener = new WebSocketListener() {
        @Override
        public void onClosed(final WebSocket webSocket, final int code, final String reason) {
            // The callback thread only posts; all state checks happen in the posted task.
            executor.scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    // Callbacks from a socket this manager already dropped are ignored.
                    if (webSocket != socket) {
                        return;
                    }
                    logInfo("Socket closed unexpectedly : " + reason);
                    // The close code is ignored; the socket is torn down with 1000 and the full
                    // connect flow reruns, which refetches the queue id.
                    closeSocket(1000, reason);
                    connect();
                }
            });
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // No work here; the later onClosed or onFailure callback drives any reconnect.
            super.onClosing(webSocket, code, reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, final Throwable error, Response response) {
            executor.scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    HoudiniManager.this.onSocketFailed(error);
                }
            });
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            // Binary frames are not handled; only text frames reach handleIncoming.
            super.onMessage(webSocket, bytes);
        }

        @Override
        public void onMessage(WebSocket webSocket, final String text) {
            executor.scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    HoudiniManager.this.handleIncoming(text);
                }
            });
        }

        @Override
        public void onOpen(final WebSocket webSocket, Response response) {
            executor.scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    logInfo("Socket opened");
                    // A successful open resets the backoff, so the next failure waits about 2 ms
                    // plus jitter again.
                    socketRetryCount = 0;
                    socket = webSocket;
                    socketOpening = false;
                    socketOpen = true;
                    // Pinging starts before REGISTER; registerQueue sends only if a queueId is
                    // already known, otherwise onQueueInfo sends it later.
                    startPinging();
                    registerQueue();
                }
            });
        }
    };

    // Sends a ping on every run
    private final Runnable pingRunnable = new Runnable() {
        @Override
        public void run() {
            // The timer thread only posts; sendPing runs on executor and does nothing while the
            // socket is closed.
            executor.scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    sendPing();
                }
            });
        }
    };

    // Runs when no pong arrived within 10 seconds; reconnects the Houdini websocket
    private final Runnable pingTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            executor.scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    // A timeout that fires after stop() has been called does nothing.
                    if (!running) {
                        return;
                    }
                    logInfo("PING TIMEOUT, reconnecting...");
                    closeSocket(1000, "Closed during a reconnection attempt");
                    connect();
                }
            });
        }
    };

    // Guards the status listener
    private final Object statusLock = new Object();

    /**
     * Starts CLOSED with no scheduler; nothing connects until start(courseId).
     */
    public HoudiniManager(OkHttpClient okHttpClient, HoudiniApi api, Scheduler executor, DevelopmentManager settings, SessionManager sessionManager, CourseSessionController courseSessionController, ServerAddress serverAddress, com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics) {
        this.httpClient = okHttpClient;
        this.status = HoudiniConnectionStatus.CLOSED;
        this.api = api;
        this.serverAddress = serverAddress;
        this.executor = executor;
        this.settings = settings;
        this.errorReporter = sessionManager;
        this.analytics = courseSessionController;
        this.crashlytics = crashlytics;
        this.packetParser = new HoudiniPacketParser();
        this.eventLock = new Object();
        this.eventListeners = new HashMap();
    }

    // Use houdini api to fetch socket uri
    private void fetchSocketUri() {
        logInfo("Fetching socket uri...");
        // The URI survives reconnects and is cleared only by stop(), so later connects go straight
        // to the queue-id step.
        if (socketUri != null) {
            logInfo("Already fetched socket uri: " + socketUri);
            fetchQueueId();
            return;
        }
        // Drops any earlier request so only one result can reach onSocketUriInfo.
        DisposableUtils.dispose(uriSubscription);
        uriSubscription = api.getWebSocketUriInfo().subscribeOn(SchedulerProvider.io()).observeOn(UiSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<HoudiniWebSocketUriInfo>() {
            @Override
            public void accept(HoudiniWebSocketUriInfo houdiniWebSocketUriInfo) {
                // queueRetryCount is shared by both fetch steps, so either success resets the
                // connect backoff to its first step.
                queueRetryCount = 0;
                onSocketUriInfo(houdiniWebSocketUriInfo);
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) {
                logWarning("Failed to fetch socket uri, error: " + th.getMessage());
                scheduleConnectRetry();
            }
        });
    }

    // Use houdini api to fetch queue id
    private void fetchQueueId() {
        logInfo("Fetching queue id...");
        // queueId is still set only if no closeSocket ran since it was fetched; an open but
        // unregistered socket gets REGISTER, otherwise openSocket runs, which does nothing when a
        // socket is already open or opening.
        if (queueId != null) {
            logInfo("Already have queue id: " + queueId);
            if (socketOpen && !queueRegistered) {
                registerQueue();
            } else {
                openSocket();
            }
        } else {
            DisposableUtils.dispose(queueSubscription);
            queueSubscription = api.getQueueInfo(courseId).subscribeOn(SchedulerProvider.io()).observeOn(UiSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<HoudiniQueueInfo>() {
                @Override
                public void accept(HoudiniQueueInfo houdiniQueueInfo) {
                    queueRetryCount = 0;
                    queueFailureCount = 0;
                    onQueueInfo(houdiniQueueInfo);
                }
            }, new io.reactivex.functions.Consumer<Throwable>() {
                @Override
                public void accept(Throwable th) {
                    logWarning("Failed to fetch queue id, error: " + th);
                    // A missing network does not count toward the crash report.
                    if (!(th instanceof NoNetworkException)) {
                        queueFailureCount++;
                    }
                    // The == means one report per streak: failures 1 and 2 only log, failure 3
                    // records one exception, and 4 onward just retry until a success or start()
                    // resets the count.
                    if (queueFailureCount == 3) {
                        String message = ErrorMessageFormatter.format(errorReporter, analytics, "Failed to fetch queue id");
                        crashlytics.recordException(new HoudiniException(message, th));
                    }
                    scheduleConnectRetry();
                }
            });
        }
    }

    // Handles the fetched socket uri info
    private void onSocketUriInfo(HoudiniWebSocketUriInfo houdiniWebSocketUriInfo) {
        if (houdiniWebSocketUriInfo.getWebSocketUriString() != null) {
            // Every "http" in the string becomes "ws", so https turns into wss; resolving the
            // absolute path then swaps any returned path for /v1/socket/websocket while keeping
            // scheme, host and port.
            socketUri = URI.create(houdiniWebSocketUriInfo.getWebSocketUriString().replace("http", "ws")).resolve("/v1/socket/websocket");
            logInfo("Socket uri info fetched: " + socketUri);
            fetchQueueId();
            return;
        }
        logDebug("Socket uri info fetched, but no uri info was present");
        scheduleConnectRetry();
    }

    // Handles the fetched socket queue info
    private void onQueueInfo(HoudiniQueueInfo houdiniQueueInfo) {
        String fetchedQueueId = houdiniQueueInfo.getQueueId();
        if (fetchedQueueId == null) {
            logInfo("Fetched queue payload, but id is missing");
            scheduleConnectRetry();
            return;
        }
        logInfo("Fetched queue id: " + fetchedQueueId);
        queueId = fetchedQueueId;
        // Same branch as in fetchQueueId: register on a socket already open, else open one whose
        // onOpen will register.
        if (socketOpen && !queueRegistered) {
            registerQueue();
        } else {
            openSocket();
        }
    }

    private void openSocket() {
        // Opens only while running, with no socket open or pending, and once a URI is known.
        if (running && !socketOpen && !socketOpening && socketUri != null) {
            this.socketOpening = true;
            logInfo("Socket opening...");
            // replaceAll with "/$" strips only a single trailing slash from the base URL.
            Request request = new Request.Builder().url(socketUri.toString()).header("Origin", serverAddress.getBaseUrl().replaceAll("/$", "")).build();
            // Assigned before onOpen, so a closeSocket during the handshake closes this attempt
            // too.
            this.socket = httpClient.newWebSocket(request, socketListener);
        }
    }

    // Main connect method
    private void connect() {
        // Every reconnect path and retry passes through here, so after stop() none of them restart
        // anything.
        if (!running) {
            return;
        }
        logInfo("Connecting...");
        fetchSocketUri();
    }

    private void onSocketFailed(Throwable th) {
        // Clearing the flag lets the retry's openSocket try again; the count is bumped in
        // scheduleSocketRetry, hence the +1 in the log.
        socketOpening = false;
        logInfo("Socket failed to open, attempt: " + (socketRetryCount + 1) + ", reason: " + th.getMessage());
        scheduleSocketRetry();
    }

    // Schedule a retry for opening the websocket
    private void scheduleSocketRetry() {
        if (!scheduler.isShutdown()) {
            Future future = socketRetryFuture;
            // A retry still pending absorbs this failure, so the count rises once per scheduled
            // attempt.
            if (future == null || future.isCancelled() || socketRetryFuture.isDone()) {
                socketRetryCount++;
                long random = (long) (Math.random() * 500.0d);
                // Delay in ms is 2^count plus 0–499 jitter, capped at 4000: count 1 gives 2–501
                // ms, count 10 gives 1024–1523 ms, and count 12 (4096 or more) gives exactly 4000
                // ms.
                long delay = (long) Math.min(Math.pow(2.0d, (double) socketRetryCount) + ((double) random), 4000.0d);
                socketRetryFuture = scheduler.schedule(new Runnable() {
                    @Override
                    public void run() {
                        executor.scheduleDirect(new Runnable() {
                            @Override
                            public void run() {
                                // Only the socket is reopened, reusing socketUri rather than
                                // rerunning the fetch flow.
                                openSocket();
                            }
                        });
                    }
                }, delay, TimeUnit.MILLISECONDS);
            }
        }
    }

    // Schedule a retry of the whole connect flow
    private void scheduleConnectRetry() {
        if (!scheduler.isShutdown()) {
            Future future = connectRetryFuture;
            if (future == null || future.isCancelled() || connectRetryFuture.isDone()) {
                // Same backoff formula as the socket retry, driven by queueRetryCount.
                queueRetryCount++;
                long random = (long) (Math.random() * 500.0d);
                long min = (long) Math.min(Math.pow(2.0d, (double) queueRetryCount) + ((double) random), 4000.0d);
                connectRetryFuture = scheduler.schedule(new Runnable() {
                    @Override
                    public void run() {
                        executor.scheduleDirect(new Runnable() {
                            @Override
                            public void run() {
                                // Reruns the whole chain from fetchSocketUri, skipping steps whose
                                // results are still held.
                                connect();
                            }
                        });
                    }
                }, min, TimeUnit.MILLISECONDS);
            }
        }
    }

    private void startPinging() {
        if (scheduler.isShutdown()) {
            return;
        }
        // Pings start with delay 0 and repeat every 5000 ms, so a later pong that arrives before
        // the 10000 ms timer ends still cancels it after one lost pong.
        if (pingFuture == null || pingFuture.isCancelled()) {
            pingFuture = scheduler.scheduleAtFixedRate(pingRunnable, 0, 5000, TimeUnit.MILLISECONDS);
        }
        // Armed here as well, so a socket that never answers is dropped after 10000 ms.
        if (pingTimeoutFuture == null || pingTimeoutFuture.isCancelled() || pingTimeoutFuture.isDone()) {
            pingTimeoutFuture = scheduler.schedule(pingTimeoutRunnable, 10000, TimeUnit.MILLISECONDS);
        }
    }

    // Ping successful, active connection
    private void cancelPingTimeout() {
        if (pingTimeoutFuture != null) {
            logInfo("Canceled reconnection task");
            // The next sendPing sees it cancelled and arms a fresh 10000 ms window.
            pingTimeoutFuture.cancel(true);
        }
    }

    // Houdini onIncoming(message)
    private void handleIncoming(String str) {
        logInfo("received <-- " + str);
        try {
            HoudiniPacket parsePacket = packetParser.parsePacket(str);
            if (parsePacket == null) {
                logWarning("Error: Could not deserialize message into a Houdini packet");
                return;
            }
            HoudiniPacketType packetType = parsePacket.getPacketType();
            logInfo("received packet: " + packetType);
            // ACK is sent before handlers are scheduled, and for every MESSAGE, even one without
            // an event.
            if (packetType == HoudiniPacketType.MESSAGE) {
                sendAck();
                handleMessagePacket(parsePacket, str);
            } else if (packetType == HoudiniPacketType.REGISTER_OK) {
                onQueueRegistered();
            } else if (packetType == HoudiniPacketType.PONG) {
                // Other packet types are logged and otherwise ignored.
                cancelPingTimeout();
            }
        } catch (Exception e) {
            // Checked in this order: a Gson parse failure is only logged; otherwise the raw text
            // is probed for an error body, then for a message body.
            if (e instanceof com.google.gson.JsonParseException) {
                logWarning("Failed to parse packet, invalid json: " + str);
            } else if (str == null) {
                logWarning("Failed to parse, packet is null");
            } else if (JsonHelper.looksLikeError(str)) {
                HoudiniError houdiniError = JsonHelper.fromJson(str, HoudiniError.class);
                if (houdiniError != null) {
                    // Only an invalid-queue error forces a reconnect; other error bodies are just
                    // logged.
                    if (houdiniError.queueInvalid()) {
                        onInvalidQueue(houdiniError.message);
                    } else {
                        logInfo("Packet contains error message: " + houdiniError.message);
                    }
                }
            } else if (JsonHelper.looksLikeMessage(str)) {
                logWarning("Failed to parse packet, but packet seems to be of MESSAGE type. Perhaps the client is missing a deserializer.");
                // Still acknowledged, even though no handler sees it.
                sendAck();
            }
        }
    }

    private void onInvalidQueue(String str) {
        logWarning("Invalid queue: " + str);
        // The 1002 close clears queueId, so connect() fetches a new queue id before registering
        // again.
        closeSocket(1002, "Closed by failure to register socket queue");
        connect();
    }

    private void onQueueRegistered() {
        logInfo("Queue registered: " + queueId);
        // CONNECTED is reported here, after the server accepts REGISTER, not when the socket
        // opens.
        queueRegistered = true;
        setStatus(HoudiniConnectionStatus.CONNECTED);
    }

    // Dispatches the event carried by a MESSAGE packet
    private void handleMessagePacket(HoudiniPacket houdiniPacket, String str) {
        if (houdiniPacket.getPacketType() == HoudiniPacketType.MESSAGE) {
            if (houdiniPacket instanceof HoudiniMessage) {
                HoudiniEvent event = ((HoudiniMessage) houdiniPacket).getEvent();
                if (event == null) {
                    logWarning("MESSAGE packet missing Houdini event: " + str);
                    return;
                }
                logInfo("Received Houdini event: " + event.getEventType());
                dispatchEvent(event);
            }
        }
    }

    private void registerQueue() {
        if (socketOpen && queueId != null) {
            // queueRegistered stays false until REGISTER_OK arrives, so this guards only against
            // resending after acceptance.
            if (!queueRegistered) {
                String b = JsonHelper.toJson(new HoudiniRegister(queueId));
                logInfo("Sending REGISTER QUEUE");
                send(b);
            }
        }
    }

    // Houdini ack
    private void sendAck() {
        if (!socketOpen) {
            return;
        }
        String b = JsonHelper.toJson(HoudiniAck.getInstance());
        logInfo("Sending ACK");
        send(b);
    }

    // Houdini ping
    private void sendPing() {
        if (!socketOpen) {
            return;
        }
        String b = JsonHelper.toJson(HoudiniPing.getInstance());
        logInfo("Sending PING");
        send(b);
        // Arms the timeout only when none is pending, so the window runs from the oldest
        // unanswered ping until a pong cancels it.
        if (!scheduler.isShutdown() && (pingTimeoutFuture == null || pingTimeoutFuture.isCancelled() || pingTimeoutFuture.isDone())) {
            logInfo("Scheduled reconnection task: 10000 ms");
            pingTimeoutFuture = scheduler.schedule(pingTimeoutRunnable, 10000, TimeUnit.MILLISECONDS);
        }
    }

    private void stopPinging() {
        if (pingFuture != null) {
            logInfo("Stop pinging");
            pingFuture.cancel(true);
        }
        if (pingTimeoutFuture != null) {
            pingTimeoutFuture.cancel(true);
        }
    }

    private void send(String str) {
        // Text is dropped while no socket is open.
        if (socketOpen && socket != null) {
            logInfo("sending --> " + str);
            socket.send(str);
        }
    }

    private void setStatus(HoudiniConnectionStatus houdiniConnectionStatus) {
        // Back-to-back closeSocket calls, for example, each set CONNECTING but notify only once.
        if (!ObjectHelper.equal(houdiniConnectionStatus, status)) {
            status = houdiniConnectionStatus;
            notifyStatus(houdiniConnectionStatus);
        }
    }

    private void notifyStatus(final HoudiniConnectionStatus houdiniConnectionStatus) {
        StatusListener listener;
        // The listener is copied under the lock and called later on executor, so the callback runs
        // outside the lock and goes to the listener set at notification time.
        synchronized (this.statusLock) {
            listener = statusListener;
        }
        if (listener != null) {
            executor.scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    listener.onStatusChanged(houdiniConnectionStatus);
                }
            });
        }
    }

    private void closeSocket(int i, String str) {
        WebSocket current = socket;
        if (current != null) {
            current.close(i, str);
        }
        // Nulling socket before the old socket's onClosed runs makes that callback see a mismatch
        // and skip a second reconnect.
        socket = null;
        Future future = socketRetryFuture;
        if (future != null) {
            // A pending socket retry is cancelled; a pending connect retry is left in place.
            future.cancel(true);
        }
        logInfo("Socket closed");
        // Reported even from stop(), which then follows with CLOSED, so a listener sees CONNECTING
        // and then CLOSED.
        setStatus(HoudiniConnectionStatus.CONNECTING);
        socketOpen = false;
        queueRegistered = false;
        queueId = null;
        stopPinging();
    }

    /**
     * All three log helpers write nothing unless settings.isEnabled() is true.
     */
    private void logInfo(String str) {
        if (!settings.isEnabled()) {
            return;
        }
        LogDispatcher.debug(TAG, str);
    }

    private void logDebug(String str) {
        if (!settings.isEnabled()) {
            return;
        }
        LogDispatcher.error(TAG, str);
    }

    private void logWarning(String str) {
        if (!settings.isEnabled()) {
            return;
        }
        LogDispatcher.warn(TAG, str);
    }

    public interface StatusListener {
        void onStatusChanged(HoudiniConnectionStatus houdiniConnectionStatus);
    }

    /**
     * The same handler added twice runs twice per event; removeListener drops one occurrence per
     * call.
     */
    public void addListener(HoudiniEventType houdiniEventType, HoudiniEventHandler<HoudiniEvent> houdiniEventHandler) {
        synchronized (eventLock) {
            List<HoudiniEventHandler<HoudiniEvent>> list = eventListeners.get(houdiniEventType);
            if (list == null) {
                list = new ArrayList<>();
                eventListeners.put(houdiniEventType, list);
            }
            list.add(houdiniEventHandler);
        }
    }

    public void removeListener(HoudiniEventType houdiniEventType, HoudiniEventHandler<HoudiniEvent> houdiniEventHandler) {
        synchronized (eventLock) {
            List<HoudiniEventHandler<HoudiniEvent>> list = eventListeners.get(houdiniEventType);
            if (list != null) {
                list.remove(houdiniEventHandler);
            }
        }
    }

    /** addListener and removeListener for a handler of one event subtype. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void subscribe(HoudiniEventType houdiniEventType, HoudiniEventHandler<? extends HoudiniEvent> houdiniEventHandler) {
        addListener(houdiniEventType, (HoudiniEventHandler) houdiniEventHandler);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void unsubscribe(HoudiniEventType houdiniEventType, HoudiniEventHandler<? extends HoudiniEvent> houdiniEventHandler) {
        removeListener(houdiniEventType, (HoudiniEventHandler) houdiniEventHandler);
    }

    /**
     * A listener set while running gets the current status replayed at once, on executor.
     */
    public void setStatusListener(StatusListener listener) {
        synchronized (statusLock) {
            statusListener = listener;
            if (running) {
                notifyStatus(status);
            }
        }
    }

    private void dispatchEvent(final HoudiniEvent houdiniEvent) {
        HoudiniEventType eventType = houdiniEvent.getEventType();
        // The list is walked under eventLock, but each handler runs later in its own executor
        // task, so handlers never hold the lock.
        synchronized (eventLock) {
            List<HoudiniEventHandler<HoudiniEvent>> list = eventListeners.get(eventType);
            if (list != null) {
                for (final HoudiniEventHandler listener : list) {
                    executor.scheduleDirect(new Runnable() {
                        @Override
                        public void run() {
                            HoudiniEventHandler handler = listener;
                            if (handler != null) {
                                handler.onEvent(houdiniEvent);
                            }
                        }
                    });
                }
            }
        }
    }

    public void start(String str) {
        // A second start without stop() is ignored, so the course id cannot change mid-run.
        if (running) {
            logInfo("Cannot start HoudiniManager with course id: " + str + ". Already running for course id: " + courseId + ". Must call stop() first");
            return;
        }
        logInfo("Starting HoudiniManager, courseId: " + str);
        courseId = str;
        // Forcing CLOSED first makes the following setStatus always notify CONNECTING.
        status = HoudiniConnectionStatus.CLOSED;
        setStatus(HoudiniConnectionStatus.CONNECTING);
        // Must be true before connect(), which returns at once otherwise.
        running = true;
        socketRetryCount = 0;
        queueRetryCount = 0;
        queueFailureCount = 0;
        // A fresh timer each start, since stop() shuts the previous one down for good.
        scheduler = Executors.newSingleThreadScheduledExecutor();
        connect();
    }

    public void stop() {
        logInfo("Stopping HoudiniManager, courseId: " + courseId);
        // Cleared first so posted timeout, retry and close tasks that check running or reach
        // connect() do nothing.
        running = false;
        DisposableUtils.dispose(uriSubscription);
        DisposableUtils.dispose(queueSubscription);
        Future future = connectRetryFuture;
        if (future != null) {
            future.cancel(true);
        }
        closeSocket(1001, "Closed by course component destruction");
        // shutdownNow interrupts running tasks and discards queued ping and retry tasks.
        scheduler.shutdownNow();
        courseId = null;
        // Clearing the URI makes the next start() fetch it again.
        socketUri = null;
        setStatus(HoudiniConnectionStatus.CLOSED);
    }

}
