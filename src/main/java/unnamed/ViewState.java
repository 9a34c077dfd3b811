package unnamed;

import geometry.Displacement;
import geometry.Options;
import geometry.Rotation;

public class ViewState {
    /**
     * The target audio file
     */
    private AudioFile target;

    /**
     * The state name
     */
    private String name;

    Rotation extent;

    /**
     * The position
     */
    private Options position;

    /**
     * The velocity
     */
    private Displacement velocity;

    /**
     * Pitch angle in radians
     */
    private Double pitch;

    /**
     * Yaw angle in radians
     */
    private Double yaw;

    /**
     * The parent frame
     */
    final MainFrame3 frame;

    /**
     * A state of no frame, with the defaults.
     */
    public ViewState() {
        this(null);
    }

    /**
     * Default constructor
     *
     * @param frame The parent frame
     */
    public ViewState(MainFrame3 frame) {
        this.frame = frame;
        this.target = null;
        this.extent = null;
        this.position = null;
        this.velocity = null;
        this.pitch = 0.0;
        this.yaw = 0.0;

        // Set some default props
        setName("");
        setPosition(new Options(0.0, 0.0, 0.0));
        setVelocity(new Displacement(0.0, 0.0, 0.0));
        setPitch(0.0);
    }

    /**
     * Get the target audio file.
     *
     * @return The audio file
     * @see #target
     */
    public AudioFile getTarget() {
        return target;
    }

    /**
     * Set the target audio file.
     *
     * @param target The audio file
     * @see #target
     */
    public void setTarget(AudioFile target) {
        this.target = target;
    }

    /**
     * Get the name.
     *
     * @return The name
     * @see #name
     */
    public String getName() {
        return name;
    }

    /**
     * Set the name.
     *
     * @param name The name
     * @see #name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Get the position.
     *
     * @return The position
     * @see #position
     */
    public Options getPosition() {
        return position;
    }

    /**
     * Set the position.
     *
     * @param position The position
     * @see #position
     */
    public void setPosition(Options position) {
        this.position = position;
    }


    /**
     * Get the velocity
     *
     * @return The velocity
     * @see #velocity
     */
    public Displacement getVelocity() {
        return velocity;
    }

    /**
     * Set the velocity
     *
     * @param velocity The velocity
     * @see #velocity
     */
    public void setVelocity(Displacement velocity) {
        this.velocity = velocity;
    }

    /**
     * Set the velocity components.
     *
     * @param x X component
     * @param y Y component
     * @param z Z component
     * @see #velocity
     */
    public void setVelocity(double x, double y, double z) {
        velocity.x = x;
        velocity.y = y;
        velocity.z = z;
    }

    /**
     * Get the pitch in radians
     *
     * @return The pitch value
     * @see #pitch
     */
    public Double getPitch() {
        return pitch;
    }

    /**
     * Set the pitch in radians
     *
     * @param pitch The pitch value
     * @see #pitch
     */
    public void setPitch(Double pitch) {
        this.pitch = pitch;
    }

    /**
     * Get the pitch in degrees
     *
     * @return The pitch value
     * @see #pitch
     */
    public Double getPitchDegrees() {
        return 180.0 * (pitch / Math.PI);
    }

    /**
     * Set the pitch in degrees
     *
     * @param pitch The pitch value
     * @see #pitch
     */
    public void setPitchDegrees(Double pitch) {
        this.pitch = pitch * Math.PI / 180.0;
    }

    /**
     * Get the yaw in radians
     *
     * @return The yaw value
     * @see #yaw
     */
    public Double getYaw() {
        return yaw;
    }

    /**
     * Set the yaw in radians
     *
     * @param yaw The yaw value
     * @see #yaw
     */
    public void setYaw(Double yaw) {
        this.yaw = yaw;
    }

    /**
     * Get the yaw in degrees
     *
     * @return The yaw value
     * @see #yaw
     */
    public Double getYawDegrees() {
        return 180.0 * (yaw / Math.PI);
    }

    /**
     * Set the yaw in degrees
     *
     * @param yaw The yaw value
     * @see #yaw
     */
    public void setYawDegrees(Double yaw) {
        this.yaw = yaw * Math.PI / 180.0;
    }
}
