package npc;

public class Sample {
	/**
	 * Only the no-argument constructor leaves this null.
	 */
	public MovementCheck2 position;
	public float speed;
	public double distance;
	
	public Sample() {
		
	}
	/**
	 * speed and distance are copied as given, with no range check.
	 */
	public Sample(MovementCheck2 source, float speed, double distance) {
		this.position = source;
		this.speed = speed;
		this.distance = distance;
	}
}
