/*
 * Single-method listener that receives a com.urbanairship.push.e and a com.urbanairship.push.d
 * value.
 */
package unnamed;

public interface PushMessageListener {
    void onPushMessage(com.urbanairship.push.e message, com.urbanairship.push.d data);
}
