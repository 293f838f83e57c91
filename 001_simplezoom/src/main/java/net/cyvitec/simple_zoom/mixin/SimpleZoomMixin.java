/*
 * Multiplies the value returned by getFov of class_757 by SimpleZoom's current zoom factor, and
 * advances the zoom animation on every call.
 */
package net.cyvitec.simple_zoom.mixin;

import net.cyvitec.simple_zoom.SimpleZoom;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_757.class)
public class SimpleZoomMixin {

	@Inject(method = "getFov", at = @At("RETURN"), cancellable = true)
	private void applyZoom(CallbackInfoReturnable<Float> cir) {
		// During a zoom-out animation the key is already released but the factor is still below
		// 1.0, so both conditions are checked.
		if (SimpleZoom.isZooming() || SimpleZoom.getCurrentZoomLevel() != 1.0) {
			float fov = cir.getReturnValue();
			double zoom = SimpleZoom.getCurrentZoomLevel();

			cir.setReturnValue((float) (fov * zoom));
		}

		// Runs after scaling, so each call applies the factor computed on the previous call.
		SimpleZoom.manageSmoothCamera();
	}
}
