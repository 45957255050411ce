/*
 * Implements send by logging the event's payload to the inherited sink under
 * EventCodes.toCode(code); both constructors defer to the base class.
 */
package unnamed;

public class DefaultEventSender extends BaseEventSender {
    public DefaultEventSender(SenderConfig config) {
        super(config);
    }

    public DefaultEventSender() {
    }

    @Override
    public void send(int code, Event event) {
        EventLogger.log(this.sink, EventCodes.toCode(code), event.payload());
    }
}
