/*
 * Outgoing packet asking to register with a named queue; the queue name sits inside a nested data
 * object.
 */
package com.belrelor.android.app.houdini.model.json;

/**
 * Used to register with a queue
 */
public class HoudiniRegister extends HoudiniPacket {

    protected QueueData data;

    /**
     * Sets the REGISTER constant and its string, then wraps queue in a new QueueData.
     */
    public HoudiniRegister(String queue) {
        super();
        packetType = HoudiniPacketType.REGISTER;
        type = packetType.getType();
        data = new QueueData(queue);
    }

    public QueueData getData() {
        return data;
    }

    public void setData(QueueData data) {
        this.data = data;
    }

    /**
     * Inner, not static, so each QueueData belongs to an enclosing HoudiniRegister; its
     * constructor routes queue through setQueue.
     */
    public class QueueData {

        protected String queue;

        public QueueData(String queue) {
            this.setQueue(queue);
        }

        public String getQueue() {
            return queue;
        }

        public void setQueue(String queue) {
            this.queue = queue;
        }

    }

}
