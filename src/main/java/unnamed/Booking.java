package unnamed;

/**
 * An event booked for a schedule entity (see {@link Entity#getEvents()}): a mark the entity's event
 * list keeps; the entity only holds its bookings.
 */
public class Booking {
}
