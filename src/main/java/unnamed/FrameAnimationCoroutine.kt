/*
 * Runs one of an owner's animations, chosen by variant: 0 animates the color, 1 animates the size,
 * and any other value just awaits a frame. Both animations build their spec from wb0.J while the
 * owner is enabled and use AppHelpers.immediateSpec() when it is disabled.
 */
package unnamed

internal suspend fun frameAnimation(owner: AnimationOwner, variant: Byte) {
    when (variant) {
        0 -> {
            val playback = owner.colorAnimation
            if (playback != null) {
                // When the owner has no explicit colors, a style is resolved from two current
                // values.
                val spec = owner.colors
                    ?: MediaHelper.resolveParagraphStyle(
                        UiHelpers2.currentValue(owner, w50.a) as u50,
                        UiHelpers2.currentValue(owner, ki4.a) as ji4
                    )
                val enabled = owner.enabled
                val selected = owner.selected
                // Disabled takes priority over selected, so a disabled selected owner gets n.
                val colorValue = if (!enabled) spec.n else if (selected) spec.l else spec.m
                val color = Color2(colorValue)
                val animationSpec = if (owner.enabled) wb0.J(UiHelpers2.currentValue(owner, kf2.a) as qj2, rj2.FastEffects) else AppHelpers.immediateSpec()
                xe.b(playback, color, animationSpec, null, null, 12)
            }
        }
        1 -> {
            // The size animation is not null-checked, unlike the color one
            val sizeAnimation = owner.sizeAnimation
            // The selected size needs both selected and enabled; a selected but disabled owner
            // gets the unselected size.
            val targetSize = if (owner.selected && owner.enabled) owner.selectedSize else owner.unselectedSize
            val size = ot0(targetSize)
            val animationSpec = if (owner.enabled) wb0.J(UiHelpers2.currentValue(owner, kf2.a) as qj2, rj2.FastSpatial) else AppHelpers.immediateSpec()
            xe.b(sizeAnimation, size, animationSpec, null, null, 12)
        }
        else -> owner.awaitFrame()
    }
}
