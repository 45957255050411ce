/*
 * Puts a map-backed provider registry and a parent value registry behind one object. Provider
 * lookup, save checks, saved state and value retrieval go to the MapRegistry built from the given
 * map, while rendering and unregistering go to the parent. Before the saved state is returned,
 * each occupied key in the slot table is unregistered from the parent.
 */
package unnamed;

import java.util.Map;

public final class CachedProviderMap implements ProviderRegistry, ValueRegistry {

    public final MapRegistry registry;
    public final ValueRegistry parentRegistry;
    public final SlotTable cache;

    public CachedProviderMap(ProviderRegistry parent, Map values, ValueRegistry parentRegistry) {
        Resolver resolver = new Resolver(parent, (byte) 24);
        Saver saver = SaverDefaults.defaultSaver;
        this.registry = new MapRegistry(values, resolver);
        this.parentRegistry = parentRegistry;
        SlotTable slots = SlotTableDefaults.empty;
        this.cache = new SlotTable();
    }

    @Override
    public final Provider getProvider(String key, ContentLambda valueProducer) {
        return this.registry.findProvider(key, valueProducer);
    }

    /**
     * The changed mask holds two bits per argument: 2 and 4 for key, 16 and 32 for content, 128
     * and 256 for this. The higher bit means changed and the lower bit means unchanged, and slots
     * the caller left at zero are filled by asking the composer.
     */
    @Override
    public final void renderContent(Object key, ColorScheme content, Composer composer, int changed) {
        composer.startRestartGroup(-858296452);
        int changed2 = changed;
        if ((changed & 6) == 0) {

            changed2 = (composer.changed(key) ? 4 : 2) | changed;
        }
        if ((changed2 & 48) == 0) {
            changed2 |= composer.changed(content) ? 32 : 16;
        }
        if ((changed2 & 384) == 0) {
            changed2 |= composer.changed(this) ? 256 : 128;
        }
        // Example: changed 0 with nothing changed gives 2|16|128 = 146, and 146 & 147 == 146, so
        // the composer is allowed to skip.
        if (composer.shouldExecute(changed2 & 1, (changed2 & 147) != 146)) {
            // Masking with 126 forwards only the key and content bits.
            this.parentRegistry.renderContent(key, content, composer, changed2 & 126);
            boolean invalid = composer.changed(this) | composer.changed(key);
            Object value = composer.rememberedValue();
            // The selector is rebuilt when this object or the key changed, or when nothing was
            // remembered yet.
            if (invalid || value == ComposeEmpty.EMPTY) {
                SelectorLambda selectorLambda = new SelectorLambda(this, key, (byte) 29);
                value = selectorLambda;
                composer.updateRememberedValue(selectorLambda);
            }
            ComposeSelector.present(key, (ComposeLambda) value, composer);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            UpdateBlock updateBlock = new UpdateBlock(this, key, content, changed, (byte) 7);
            endRestartGroup.block = updateBlock;
        }
    }

    @Override
    public final boolean canBeSaved(Object value) {
        return this.registry.canBeSaved(value);
    }


    @Override
    public final Map getSavedState() {
        // Unregister every cached key from the parent registry, then return the saved state.
        SlotTable cacheCopy = this.cache;
        Object[] objArr = cacheCopy.keys;
        long[] ctrl = cacheCopy.controlBytes;
        int lastIndex = ctrl.length + -2;
        if (lastIndex >= 0) {
            int i = 0;
            while (true) {
                long data = ctrl[i];
                // Each control word packs eight byte markers, and a byte below 128 marks an
                // occupied slot whose key sits at i*8+j.
                if (((((~data << 7) & data) & -9187201950435737472L) != -9187201950435737472L)) {
                    int n = 8;
                    // This is 8 for every word before lastIndex and 7 for the last one: at i ==
                    // lastIndex, ~0 is -1 and -1 >>> 31 is 1.
                    int bitIndex = 8 - ((~(i - lastIndex)) >>> 31);
                    for (int j = 0; j < bitIndex; j++) {


                        if (((0xffL & data) < 128)) {
                            int slotIndex = (i << 3) + j;
                            this.parentRegistry.unregisterValue(objArr[slotIndex]);
                        }
                        data = data >> n;
                    }
                    if (bitIndex != 8) {
                        break;
                    }
                }
                if (i != lastIndex) {
                    i++;
                } else {
                    break;
                }
            }
        }
        return this.registry.getSavedState();
    }

    @Override
    public final Object retrieveValue(String key) {
        return this.registry.retrieveValue(key);
    }

    @Override
    public final void unregisterValue(Object key) {
        this.parentRegistry.unregisterValue(key);
    }


}
