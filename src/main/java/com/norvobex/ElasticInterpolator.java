/*
 * Maps animation progress from 0 to 1 onto an elastic easing curve: a sine wave whose swing grows
 * (IN), dies away (OUT) or does both in turn (INOUT) at the rate 2^(10t). Amplitude and period
 * shape the swing, and inputs 0 and at least 1 return exactly 0 and 1.
 */
package com.norvobex;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {
	private float amplitude;
	private float period;
	private com.norvobex.EasingType.Type type;

	public ElasticInterpolator(final com.norvobex.EasingType.Type type,
			final float amplitude, final float period) {
		this.type = type;
		this.amplitude = amplitude;
		this.period = period;
	}

	
	
	@Override
	public float getInterpolation(float time) {
		// A type other than the three handled, including null, makes every frame return 0.
		return type == com.norvobex.EasingType.Type.IN ? in(time, amplitude, period) 
				: type == com.norvobex.EasingType.Type.OUT ? out(time, amplitude, period)
						: type == com.norvobex.EasingType.Type.INOUT ? inout(time, amplitude, period)
								: 0;
		
	}

	private float in(float t, float a, float p) {
		if (t == 0)
			return 0;
		if (t >= 1)
			return 1;
		if (p == 0)
			p = 0.3f;
		float s;
		// An amplitude of at least 1 sets the phase from asin(1/a): a=2, p=0.3 gives s =
		// 0.3/(2π)·0.5236 ≈ 0.025. A smaller amplitude is forced to 1 with s = p/4, here 0.075.
		if (a != 0 && !(a < 1)) {
			s = (float) (p / (2 * Math.PI) * Math.asin(1 / a));
		} else {
			a = 1;
			s = p / 4;
		}
		t -= 1;
		return (float) -(a * Math.pow(2, 10 * t) * Math
				.sin((t - s) * (2 * Math.PI) / p));
	}
	
	private float out(float t, float a, float p) {
		if (t == 0)
			return 0;
		if (t >= 1)
			return 1;
		if (p == 0)
			p = 0.3f;
		float s;
		if (a != 0 && !(a < 1)) {
			s = (float) (p / (2 * Math.PI) * Math.asin(1 / a));
		} else {
			a = 1;
			s = p / 4;
		}
		return (float) (a * Math.pow(2, -10 * t)
				* Math.sin((t - s) * (2 * Math.PI) / p) + 1);
	}
	
	private float inout(float t, float a, float p) {
		if (t == 0)
			return 0;
		if (t >= 1)
			return 1;
		if (p == 0)
			p = 0.3f * 1.5f;
		float s;
		if (a != 0 && !(a < 1)) {
			s = (float) (p / (2 * Math.PI) * Math.asin(1 / a));
		} else {
			a = 1;
			s = p / 4;
		}
		// Time is doubled to split the range: the first half is the IN curve scaled by 0.5, the
		// second the OUT curve scaled by 0.5 and lifted to end at 1. A period of 0 defaults to
		// 0.45 here instead of 0.3.
		t = t * 2;
		if (t < 1) {
			t -= 1;
			return (float) (-.5 * (a * Math.pow(2, 10 * t) * Math
					.sin((t - s) * (2 * Math.PI) / p)));
		}
		t -= 1;
		return (float) (a * Math.pow(2, -10 * t)
				* Math.sin((t - s) * (2 * Math.PI) / p) * .5 + 1);
	}
}
