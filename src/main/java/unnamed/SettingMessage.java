/*
 * Pairs an integer message type with a payload of any kind; set overwrites both, so one message
 * object can be reused.
 */
package unnamed;

public final class SettingMessage {
	public int type;
	public Object payload;
	
	public SettingMessage() {}
	
	public SettingMessage(int messageType, Object messageObject) {
		set(messageType, messageObject);
	}
	
	public final void set(int messageType, Object messageObject) {
		type = messageType;
		payload = messageObject;
	}
}
