package npc;

public class Sample {
	/**
	 * Only the no-argument constructor leaves this null.
	 */
	public AirMovementCheck owner;
	public float fallDistance;
	public double lastY;
	
	public Sample() {
		
	}
	/**
	 * fallDistance and lastY are copied as given, with no range check.
	 */
	public Sample(AirMovementCheck source, float fallDistance, double lastY) {
		this.owner = source;
		this.fallDistance = fallDistance;
		this.lastY = lastY;
	}
}
