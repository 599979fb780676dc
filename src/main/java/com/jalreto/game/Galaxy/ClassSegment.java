/*
 * Computes the shortest distance from a point to a line segment, for collision tests.
 */
package com.jalreto.game.Galaxy;

/**
 * Support de collisions entre un segment et un point
 */
public final class ClassSegment {
	public ClassVector vStart;
	public ClassVector vEnd;

	public ClassSegment(ClassVector _vStart, ClassVector _vEnd) {
		vStart = _vStart;
		vEnd = _vEnd;
	}

	public float distToDot(ClassVector dot) {
		float dx = vEnd.x - vStart.x;
		float dy = vEnd.y - vStart.y;
		float s = dx * dx + dy * dy;
		// t projects the point onto the segment as a fraction of its length; start (0,0), end
		// (10,0), point (5,3) gives t = 0.5 and distance 3.
		float t = ((dot.x - vStart.x) * dx + (dot.y - vStart.y) * dy) / s;
		// Outside 0 to 1 the nearest point is an endpoint.
		if (t < 0) {
			dx = (dot.x - vStart.x);
			dy = (dot.y - vStart.y);
		} else if (t > 1) {
			dx = (dot.x - vEnd.x);
			dy = (dot.y - vEnd.y);
		} else {
			dx = (dot.x - (vStart.x + t * dx));
			dy = (dot.y - (vStart.y + t * dy));
		}
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
