/*
 * Lets one Function2 class serve as many small Compose lambdas. The constructors store a variant
 * byte and two captured objects, and invoke switches on the variant to run that body. Most
 * variants take the composer as the first argument and an Integer of change flags as the second.
 * Some forward straight to another composable, some build layout nodes directly, and some measure
 * subcompositions. Others route recorded changes or apply scroll deltas. Variants 1 and 15 return
 * a measure result; every other branch returns Unit.INSTANCE.
 */
package unnamed;

import android.media.MediaPlayer;

import com.norlalix.aum.R;
import com.norlalix.aum.ui.pages.player.PlayerViewModel;
import com.norlalix.aum.utils.request.DemoMusic;
import com.norlalix.aum.utils.request.ProductItem;

import java.io.File;
import java.util.Collection;
import java.util.List;

/**
 * Shared two-argument lambda whose body is selected by {@code variant}; {@code first} and
 * {@code second} hold the captured values.
 */
public final class ContentLambda implements Function2 {
    /**
     * Values 0 to 28 each have their own case; any other value falls to the default scroll branch.
     */
    public final byte variant;
    /**
     * invoke casts first and second without checks, so a value of the wrong type throws
     * ClassCastException only when invoke runs.
     */
    public final Object first;
    public final Object second;

    /**
     * The caller must pair the variant with captures of the types that case expects.
     */
    public ContentLambda(Object first, Object second, byte variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Reused in variant 0 for both text lines: first the nickname, then the identity.
        String str;
        switch (this.variant) {
            // Builds a row with a 10 padding and full width. It holds an 80 by 80 avatar, a
            // 10-wide spacer, and a column of two text lines.
            case 0:
                LiveFlag displayName = (LiveFlag) this.first;
                UserInfo userInfo = (UserInfo) this.second;
                ComposerScope composer = (ComposerScope) obj;
                int num = ((Integer) obj2).intValue();
                // Passes bit 0 of the flags and whether the low two bits differ from 2. For
                // example, flags 2 give (0, false) and flags 3 give (1, true). When the check
                // fails, the else branch skips to the group end instead of running the body.
                if (composer.shouldExecute(num & 1, (num & 3) != 2)) {
                    VerticalBias verticalBias = MediaHelper.CENTER_VERTICAL;
                    ModifierFactory modifierFactory = ModifierFactory.INSTANCE;
                    ModifierChain m = PaddingModifiers.padding(SizeModifiers.fillMaxWidth(modifierFactory, 1.0f), 10.0f);
                    ColorScheme colorScheme = ColorSchemeFactory.create(PaddingModifiers.ARRANGE_START, verticalBias, composer, 48);
                    // Hash of the composer's compound key, written to the node through
                    // SET_KEY_HASH below.
                    int i = Long.hashCode(composer.compoundKey);
                    PersistentMap persistentMap = composer.currentLocals();
                    ModifierChain modifierChain = ComposeHelpers.materializeModifierGroup(composer, m);
                    ComposeUiNode.COMPANION.getClass();
                    CompositionKey compositionKey = DesignTokens.NODE_FACTORY;
                    // Creates the node through NODE_FACTORY while inserting, otherwise reuses the
                    // existing one. The setters that follow then write the measure policy, locals,
                    // key hash and modifier.
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(compositionKey);
                    }
                    else {
                        composer.useNode();
                    }
                    ComposerSetters.set(DesignTokens.SET_MEASURE_POLICY, composer, colorScheme);
                    ComposerSetters.set(DesignTokens.SET_LOCALS, composer, persistentMap);
                    ComposerSetters.set(DesignTokens.SET_KEY_HASH, composer, Integer.valueOf(i));
                    ComposerSetters.apply(composer, DesignTokens.KEY_HASH_ACTION);
                    ComposerSetters.set(DesignTokens.SET_MODIFIER, composer, modifierChain);
                    // The avatar is clipped to 12-radius rounded corners and cropped, and shows
                    // displayName's current value. An avatar drawable serves as its painter.
                    FlowUtils.asyncImage(RoomTransactions.clip(SizeModifiers.size(modifierFactory, 80.0f, 80.0f), CornerShapes.rounded(12.0f)), (String) displayName.getValue(), AppUtils4.painter(R.drawable.avatar_dark, composer), "avatar", ImageScaling.CROP, composer, 28160);
                    DividerRenderer.spacer(composer, SizeModifiers.width(modifierFactory, 10.0f));
                    ColumnMeasurePolicy columnPolicy = ColumnPolicies.create(PaddingModifiers.ARRANGE_TOP, MediaHelper.START_HORIZONTAL, composer, 0);
                    int num2 = Long.hashCode(composer.compoundKey);
                    PersistentMap persistentMap2 = composer.currentLocals();
                    // The inner column gets the bare modifier factory, so size and padding apply
                    // only to the outer row.
                    ModifierChain modifierFactory2 = ComposeHelpers.materializeModifierGroup(composer, modifierFactory);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(compositionKey);
                    }
                    else {
                        composer.useNode();
                    }
                    ComposerSetters.set(DesignTokens.SET_MEASURE_POLICY, composer, columnPolicy);
                    ComposerSetters.set(DesignTokens.SET_LOCALS, composer, persistentMap2);
                    CanvasUtils.setKeyHash(num2, composer, DesignTokens.SET_KEY_HASH, composer, DesignTokens.KEY_HASH_ACTION);
                    ComposerSetters.set(DesignTokens.SET_MODIFIER, composer, modifierFactory2);
                    // With no user, or no nickname, the sign-in prompt resource is shown. The
                    // non-null path opens and closes an empty replace group under its own key.
                    if (userInfo != null) {
                        str = userInfo.nickname;
                    }
                    else {
                        str = null;
                    }
                    if (str == null) {
                        str = StringUtils.stringResource(composer, -1219306572, R.string.setting__click_to_sign_in, composer, false);
                    }
                    else {
                        composer.startReplaceGroup(-1219308122);
                        composer.endGroup(false);
                    }
                    // Nickname line in the primary text color with packed size 13.
                    ComposeUtils.TimelineSlider(str, null, ((ContentColorHolder) composer.consume(Defaults.DEFAULT)).textPrimary, ComposeUiKt.intToPacked(13), null, false, 0, null, 0L, null, 0, 0L, 0, null, composer, 3072, 0, 32754);
                    DividerRenderer.spacer(composer, SizeModifiers.height(modifierFactory, 10.0f));
                    // Same fallback pattern for the second line. It shows identity or the
                    // sync-between-devices prompt, in the secondary color with packed size 11.
                    if (userInfo != null) {
                        str = userInfo.identity;
                    }
                    else {
                        str = null;
                    }
                    if (str == null) {
                        str = StringUtils.stringResource(composer, -1219295400, R.string.setting__sync_between_devices, composer, false);
                    }
                    else {
                        composer.startReplaceGroup(-1219296950);
                        composer.endGroup(false);
                    }
                    ComposeUtils.TimelineSlider(str, null, ((ContentColorHolder) composer.consume(Defaults.DEFAULT)).textSecondary, ComposeUiKt.intToPacked(11), null, false, 0, null, 0L, null, 0, 0L, 0, null, composer, 3072, 0, 32754);
                    // Closes the column node, then the row node, the reverse of the order they
                    // were opened.
                    composer.endGroup(true);
                    composer.endGroup(true);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Subcomposes composeContent wrapped as variant 2, with a ConstrainedScope built from
            // the incoming constraints. It then passes the resulting measurables and the same
            // constraint value to brushSource.measure.
            case 1:
                BrushSource brushSource = (BrushSource) this.first;
                ComposeContent composeContent = (ComposeContent) this.second;
                SubcomposeScope scope = (SubcomposeScope) obj;
                LayoutConstraints constraints = (LayoutConstraints) obj2;
                ConstrainedScope constrainedScope = new ConstrainedScope(scope, constraints.value);
                return brushSource.measure(scope, scope.subcompose(new ComposeContent(-431986394, true, new ContentLambda(composeContent, constrainedScope, (byte) 2)), Unit.INSTANCE), constraints.value);
            // Body that variant 1 subcomposes. It renders the captured content with the
            // ConstrainedScope as its receiver.
            case 2:
                ComposeContent composeContent2 = (ComposeContent) this.first;
                ConstrainedScope constrainedScope2 = (ConstrainedScope) this.second;
                ComposerScope composer2 = (ComposerScope) obj;
                int num3 = ((Integer) obj2).intValue();
                if (composer2.shouldExecute(num3 & 1, (num3 & 3) != 2)) {
                    composeContent2.render(constrainedScope2, composer2, 0);
                }
                else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                // Variants 3, 4, 5, 6, 9, 10, 11, 13, 20, 21, 23, 24, 27 and 28 share one shape.
                // Each casts its two captures and hands them straight to another composable.
                ModifierChain modifier = (ModifierChain) this.first;
                Action1 clickAction = (Action1) this.second;
                ComposerScope composer3 = (ComposerScope) obj;
                ((Integer) obj2).getClass();
                // The flags argument was only checked to be a non-null Integer, and its value is
                // dropped. The callee receives spreadBits(1) instead.
                StringHelper.actionRow(modifier, clickAction, composer3, ComposeUtils2.spreadBits(1));
                return Unit.INSTANCE;
            case 4:
                String email = (String) this.first;
                Action1 onClickSettings = (Action1) this.second;
                ComposerScope composer4 = (ComposerScope) obj;
                ((Integer) obj2).getClass();
                // Passes the captured email string and settings click action to the email row.
                AppHolder.emailRow(email, onClickSettings, composer4, ComposeUtils2.spreadBits(1));
                return Unit.INSTANCE;
            case 5:
                SettingsSection section = (SettingsSection) this.first;
                Function0 onItemClick = (Function0) this.second;
                ComposerScope composer5 = (ComposerScope) obj;
                ((Integer) obj2).getClass();
                // Passes the section and its click callback unchanged.
                FlowUtils.settingsSection(section, onItemClick, composer5, ComposeUtils2.spreadBits(1));
                return Unit.INSTANCE;
            case 6:
                IconSpec icon = (IconSpec) this.first;
                IconAlpha alpha = (IconAlpha) this.second;
                ComposerScope composer6 = (ComposerScope) obj;
                ((Integer) obj2).getClass();
                // Draws the captured icon with the captured alpha.
                icon.draw(alpha, composer6, ComposeUtils2.spreadBits(1));
                return Unit.INSTANCE;
            // Shows selectedItem's string in a text field. The text uses the theme font family,
            // the primary color and packed size 14, and all four field colors are transparent.
            case 7:
                Action1 onItemClick2 = (Action1) this.first;
                MutableState selectedItem = (MutableState) this.second;
                ComposerScope composer7 = (ComposerScope) obj;
                int num4 = ((Integer) obj2).intValue();
                if (composer7.shouldExecute(num4 & 1, (num4 & 3) != 2)) {
                    String label = (String) selectedItem.getValue();
                    FontFamilySpec fontFamily = ((TypographySet) composer7.consume(TypographyLocals.LOCAL)).family;
                    long fontSize = ComposeUiKt.intToPacked(14);
                    long textColor = ((ContentColorHolder) composer7.consume(Defaults.DEFAULT)).textPrimary;
                    TextStyleSpec m2 = new TextStyleSpec(textColor, fontSize, null, fontFamily, 0L, null, 6, 0L, 16744412);
                    long transparent = Color2.Transparent;
                    FieldColors codeStyle = MediaHelper.resolveTextStyle(transparent, transparent, transparent, transparent, composer7);
                    KeyboardConfig playerBuffer = new KeyboardConfig(123);
                    // Rebuilds the ItemClickLambda when onItemClick2 changed since the last
                    // composition, or when nothing is remembered yet (EMPTY). Otherwise the stored
                    // instance is passed again.
                    boolean playerBufferModel = composer7.changed(onItemClick2);
                    Object playerWrapper = composer7.rememberedValue();
                    if (playerBufferModel || playerWrapper == ComposerDefaults.EMPTY) {
                        playerWrapper = new ItemClickLambda((byte) 0, onItemClick2, selectedItem);
                        composer7.updateRememberedValue(playerWrapper);
                    }
                    DividerRenderer.inputField(label, (Action1) playerWrapper, null, false, m2, null, null, null, playerBuffer, null, false, 0, 0, null, null, codeStyle, null, composer7, 0, 196608, 0, 12550108);
                }
                else {
                    composer7.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Remembers one derived state per data source, built from a property reference to its
            // data() method. It then shows the popup with that state's current value.
            case 8:
                ContextMenuDataSource textContextMenuDataSource = (ContextMenuDataSource) this.first;
                ContextMenuState textContextMenuState = (ContextMenuState) this.second;
                ComposerScope composer8 = (ComposerScope) obj;
                int num5 = ((Integer) obj2).intValue();
                if (composer8.shouldExecute(num5 & 1, (num5 & 3) != 2)) {
                    boolean playerBufferModel2 = composer8.changed(textContextMenuDataSource);
                    Object contextMenuPopup = composer8.rememberedValue();
                    // A new data source recreates the derived state; the same source reuses it.
                    if (playerBufferModel2 || contextMenuPopup == ComposerDefaults.EMPTY) {
                        contextMenuPopup = DerivedStates.derive(new PropertyReference(0, textContextMenuDataSource, ContextMenuDataSource.class, "data", "data()Landroidx/compose/foundation/text/contextmenu/data/TextContextMenuData;", 0, (byte) 1));
                        composer8.updateRememberedValue(contextMenuPopup);
                    }
                    ContextMenuPopup.show(textContextMenuState, (ContextMenuData) ((LiveFlag) contextMenuPopup).getValue(), composer8, 0);
                }
                else {
                    composer8.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 9:
                ContextMenuState state = (ContextMenuState) this.first;
                ContextMenuData data = (ContextMenuData) this.second;
                ComposerScope composer9 = (ComposerScope) obj;
                ((Integer) obj2).getClass();
                // Shows the popup for state and data already known, with no derived state.
                ContextMenuPopup.show(state, data, composer9, ComposeUtils2.spreadBits(1));
                return Unit.INSTANCE;
            case 10:
                DemoMusic musicItem = (DemoMusic) this.first;
                Action1 onQuickFlowClick = (Action1) this.second;
                ComposerScope composer10 = (ComposerScope) obj;
                ((Integer) obj2).getClass();
                // Forwards one demo music item and its click action.
                MusicItems.demoItem(musicItem, onQuickFlowClick, composer10, ComposeUtils2.spreadBits(1));
                return Unit.INSTANCE;
            case 11:
                List solfeggioFrequencies = (List) this.first;
                Collection currentValues = (Collection) this.second;
                ComposerScope composer11 = (ComposerScope) obj;
                ((Integer) obj2).getClass();
                // Passes the full frequency list together with the collection of current values.
                FlowUtils.frequencyPicker(solfeggioFrequencies, currentValues, composer11, ComposeUtils2.spreadBits(1));
                return Unit.INSTANCE;
            // Here obj is an event index, not a composer. A DeferredChange is queued on
            // subscope.deferred and a SkippedChange is ignored. A NodeChange is recorded against
            // router and then applied, and a ScopeUpdateScope is recorded and then invalidated.
            // Any other type is dropped.
            case 12:
                SlotScope subscope = (SlotScope) this.first;
                SlotRouter router = (SlotRouter) this.second;
                int eventIndex = ((Integer) obj).intValue();
                if (obj2 instanceof DeferredChange) {
                    DeferredChange previousRouter = (DeferredChange) obj2;
                    subscope.deferred.add(previousRouter);
                }
                else if (!(obj2 instanceof SkippedChange)) {
                    if (obj2 instanceof NodeChange) {
                        // recordChange runs before applyNode, so the router gets the entry before
                        // the node change is applied.
                        PaddingModifiers.recordChange(router, eventIndex, obj2);
                        subscope.applyNode((NodeChange) obj2);
                    }
                    else if (obj2 instanceof ScopeUpdateScope) {
                        PaddingModifiers.recordChange(router, eventIndex, obj2);
                        ((ScopeUpdateScope) obj2).invalidate();
                    }
                }
                return Unit.INSTANCE;
            case 13:
                List destinations = (List) this.first;
                Function2 animatedContent = (Function2) this.second;
                ComposerScope composer12 = (ComposerScope) obj;
                ((Integer) obj2).getClass();
                // Forwards the destination list and the animated content lambda to the nav host.
                JsonParser.navHost(destinations, animatedContent, composer12, ComposeUtils2.spreadBits(1));
                return Unit.INSTANCE;
            // Content built by ComposableCache.rememberLambda. It finds the item's current
            // position in the provider, composes the slot there, and registers a keyed effect
            // whose callback is built from slotItem.
            case 14:
                ComposableCache cacheOwner = (ComposableCache) this.first;
                CachedItem slotItem = (CachedItem) this.second;
                ComposerScope composer13 = (ComposerScope) obj;
                int num6 = ((Integer) obj2).intValue();
                if (composer13.shouldExecute(num6 & 1, (num6 & 3) != 2)) {
                    ItemProvider slot = (ItemProvider) cacheOwner.supplier.invoke();
                    Object item = slotItem.key;
                    int i2 = slotItem.index;
                    // The stored index is used only while it is in range and still holds the same
                    // key; otherwise indexOf searches again. For example, stored index 5 with
                    // itemCount 4 triggers a search. A hit at 2 updates slotItem.index to 2, while
                    // a miss (-1) leaves the old index stored.
                    if (i2 >= slot.itemCount() || !slot.keyAt(i2).equals(item)) {
                        i2 = slot.indexOf(item);
                        if (i2 != -1) {
                            slotItem.index = i2;
                        }
                    }
                    // A key no longer present composes an empty group under a different key
                    // instead of the slot.
                    if (i2 != -1) {
                        composer13.startReplaceGroup(-1664741271);
                        ComposeHelpers.showSlot(slot, cacheOwner.key, i2, slotItem.key, composer13, 0);
                        composer13.endGroup(false);
                    }
                    else {
                        composer13.startReplaceGroup(-1664505826);
                        composer13.endGroup(false);
                    }
                    // The disposer lambda is rebuilt only when slotItem is a different instance or
                    // nothing is remembered.
                    boolean playerBufferModel3 = composer13.changedInstance(slotItem);
                    Object playerWrapper2 = composer13.rememberedValue();
                    if (playerBufferModel3 || playerWrapper2 == ComposerDefaults.EMPTY) {
                        playerWrapper2 = new DisposeLambda(slotItem, (byte) 20);
                        composer13.updateRememberedValue(playerWrapper2);
                    }
                    // The effect is keyed on the item's key, read before the lookup.
                    AppHolder.keyedEffect(item, (Action1) playerWrapper2, composer13);
                }
                else {
                    composer13.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Returns timeline's measure result directly, computed with an ItemMeasureScope that
            // pairs the cache with the subcompose scope.
            case 15:
                ComposableCache cacheOwner2 = (ComposableCache) this.first;
                TimelineFactory timeline = (TimelineFactory) this.second;
                SubcomposeScope scope2 = (SubcomposeScope) obj;
                LayoutConstraints constraints2 = (LayoutConstraints) obj2;
                return timeline.measure(new ItemMeasureScope(cacheOwner2, scope2), constraints2.value);
            // Renders the captured content with localProvider as its receiver, or skips when the
            // flags say so.
            case 16:
                ComposeContent composeContent3 = (ComposeContent) this.first;
                CachedProviderMap localProvider = (CachedProviderMap) this.second;
                ComposerScope composer14 = (ComposerScope) obj;
                int num7 = ((Integer) obj2).intValue();
                if (composer14.shouldExecute(num7 & 1, (num7 & 3) != 2)) {
                    composeContent3.render(localProvider, composer14, 0);
                }
                else {
                    composer14.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Builds a 140 by 140 box with the theme background, rounded 12 corners and 20
            // padding. Inside is a centered column: kind in Transparent, a 36-size icon, then kind
            // again with top padding. Both text lines are drawn only when kind is non-null.
            case 17:
                // Here second holds the label and first the click flag, as the String constructor
                // at the end of the class stores them.
                String kind = (String) this.second;
                LiveFlag onClick = (LiveFlag) this.first;
                ComposerScope composer15 = (ComposerScope) obj;
                int num8 = ((Integer) obj2).intValue();
                if (composer15.shouldExecute(num8 & 1, (num8 & 3) != 2)) {
                    ModifierFactory baseModifier = ModifierFactory.INSTANCE;
                    ModifierChain o = PaddingModifiers.padding(AppHelpers.applyBackground(SizeModifiers.size(baseModifier, 140.0f, 140.0f), ((ContentColorHolder) composer15.consume(Defaults.DEFAULT)).background, CornerShapes.rounded(12.0f)), 20.0f);
                    BrushSource measurePolicy = BorderFactory.boxPolicy(MediaHelper.TOP_START, false);
                    int i3 = Long.hashCode(composer15.compoundKey);
                    PersistentMap persistentMap3 = composer15.currentLocals();
                    ModifierChain modifierChain2 = ComposeHelpers.materializeModifierGroup(composer15, o);
                    ComposeUiNode.COMPANION.getClass();
                    CompositionKey compositionKey2 = DesignTokens.NODE_FACTORY;
                    composer15.startNode();
                    if (composer15.inserting) {
                        composer15.createNode(compositionKey2);
                    }
                    else {
                        composer15.useNode();
                    }
                    ComposerSetters.set(DesignTokens.SET_MEASURE_POLICY, composer15, measurePolicy);
                    ComposerSetters.set(DesignTokens.SET_LOCALS, composer15, persistentMap3);
                    ComposerSetters.set(DesignTokens.SET_KEY_HASH, composer15, Integer.valueOf(i3));
                    ComposerSetters.apply(composer15, DesignTokens.KEY_HASH_ACTION);
                    ComposerSetters.set(DesignTokens.SET_MODIFIER, composer15, modifierChain2);
                    HorizontalAlignment horizontalAlignment = MediaHelper.CENTER_HORIZONTAL;
                    AlignmentPair center = MediaHelper.CENTER;
                    ModifierChain alignedModifier = BoxScopes.INSTANCE.align(baseModifier, center);
                    ColumnMeasurePolicy columnPolicy2 = ColumnPolicies.create(PaddingModifiers.ARRANGE_TOP, horizontalAlignment, composer15, 48);
                    int num9 = Long.hashCode(composer15.compoundKey);
                    PersistentMap persistentMap4 = composer15.currentLocals();
                    ModifierChain modifierFactory3 = ComposeHelpers.materializeModifierGroup(composer15, alignedModifier);
                    composer15.startNode();
                    if (composer15.inserting) {
                        composer15.createNode(compositionKey2);
                    }
                    else {
                        composer15.useNode();
                    }
                    ComposerSetters.set(DesignTokens.SET_MEASURE_POLICY, composer15, columnPolicy2);
                    ComposerSetters.set(DesignTokens.SET_LOCALS, composer15, persistentMap4);
                    CanvasUtils.setKeyHash(num9, composer15, DesignTokens.SET_KEY_HASH, composer15, DesignTokens.KEY_HASH_ACTION);
                    ComposerSetters.set(DesignTokens.SET_MODIFIER, composer15, modifierFactory3);
                    // Each null branch opens an empty replace group under a key one less than its
                    // non-null branch: 239867229 against 239867230, and 240324107 against
                    // 240324108.
                    if (kind == null) {
                        composer15.startReplaceGroup(239867229);
                        composer15.endGroup(false);
                    }
                    else {
                        composer15.startReplaceGroup(239867230);
                        ComposeUtils.TimelineSlider(kind, null, Color2.Transparent, 0L, null, false, 0, null, 0L, null, 0, 0L, 0, null, composer15, 384, 0, 32762);
                        composer15.endGroup(false);
                    }
                    // The ToggleLambda wrapping onClick is rebuilt only when onClick changes.
                    boolean playerBufferModel4 = composer15.changed(onClick);
                    Object playerWrapper3 = composer15.rememberedValue();
                    if (playerBufferModel4 || playerWrapper3 == ComposerDefaults.EMPTY) {
                        playerWrapper3 = new ToggleLambda(onClick, (byte) 4);
                        composer15.updateRememberedValue(playerWrapper3);
                    }
                    // Icon with packed size 36 in the primary text color. Its modifier draws
                    // through the remembered ToggleLambda.
                    IconRenderer.icon(AppHelpers.iconGlyph73, UiHelpers.drawWith(baseModifier, (Action1) playerWrapper3), ComposeUiKt.intToPacked(36), ((ContentColorHolder) composer15.consume(Defaults.DEFAULT)).textPrimary, composer15, 390, 0);
                    if (kind == null) {
                        composer15.startReplaceGroup(240324107);
                        composer15.endGroup(false);
                    }
                    else {
                        composer15.startReplaceGroup(240324108);
                        ModifierChain topPadding = PaddingModifiers.paddingEdges(baseModifier, 0.0f, 10.0f, 0.0f, 0.0f, 13);
                        ComposeUtils.TimelineSlider(kind, topPadding, 0L, 0L, null, false, 0, null, 0L, null, 0, 0L, 0, null, composer15, 48, 0, 32764);
                        composer15.endGroup(false);
                    }
                    composer15.endGroup(true);
                    composer15.endGroup(true);
                }
                else {
                    composer15.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // first holds onDismiss and second the user, the order the three-argument constructor
            // sets. The dialog receives spreadBits(49) rather than spreadBits(1).
            case 18:
                UserInfo userInfo2 = (UserInfo) this.second;
                Function0 onDismiss = (Function0) this.first;
                ComposerScope composer16 = (ComposerScope) obj;
                ((Integer) obj2).getClass();
                ComposeHelpers.showCancelAccountDialog(userInfo2, onDismiss, composer16, ComposeUtils2.spreadBits(49));
                return Unit.INSTANCE;
            // Icon button whose size comes from animatedSize's current value, then squared at 50.
            case 19:
                AnimatedFloat animatedSize = (AnimatedFloat) this.first;
                MutableState showDialog = (MutableState) this.second;
                ComposerScope composer17 = (ComposerScope) obj;
                int num10 = ((Integer) obj2).intValue();
                if (composer17.shouldExecute(num10 & 1, (num10 & 3) != 2)) {
                    ModifierChain sizedModifier = SizeModifiers.squareSize(AppHelpers3.sizeModifier(animatedSize.value()), 50.0f);
                    // The dialog lambda is remembered with no change key, so it stays bound to the
                    // showDialog captured on first composition.
                    Object playerWrapper4 = composer17.rememberedValue();
                    if (playerWrapper4 == ComposerDefaults.EMPTY) {
                        playerWrapper4 = new DialogLambda(showDialog, (byte) 11);
                        composer17.updateRememberedValue(playerWrapper4);
                    }
                    PaddingModifiers.iconButton(1572870, Await.ICON, (Function0) playerWrapper4, composer17, null, sizedModifier, null, false);
                }
                else {
                    composer17.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 20:
                File imageFile = (File) this.first;
                Action1 onClipImage = (Action1) this.second;
                ComposerScope composer18 = (ComposerScope) obj;
                ((Integer) obj2).getClass();
                // Like variant 18, this passes spreadBits(49).
                LifecycleScopes.imageClipper(imageFile, onClipImage, composer18, ComposeUtils2.spreadBits(49));
                return Unit.INSTANCE;
            case 21:
                StateHost factory = (StateHost) this.first;
                ComposeContent content = (ComposeContent) this.second;
                ComposerScope composer19 = (ComposerScope) obj;
                ((Integer) obj2).getClass();
                // Hands the factory and content to the view model host.
                ComposeUiHelpers.ViewModelHost(factory, content, composer19, ComposeUtils2.spreadBits(1));
                return Unit.INSTANCE;
            // Scroll step where obj is the target total and accumulated holds the amount applied
            // so far. Only the difference is scrolled, and the amount performScroll returns is
            // added. For example, accumulated 10 and target 25 scroll 15; if 12 comes back,
            // accumulated becomes 22.
            case 22:
                ((Float) obj2).getClass();
                // obj2 was only checked to be a non-null Float; its value is unused.
                FloatRef accumulated = (FloatRef) this.first;
                ScrollLayer layer = (ScrollLayer) this.second;
                float rawDelta = ((Float) obj).floatValue() - accumulated.value;
                accumulated.value = layer.scrollable.performScroll(rawDelta) + accumulated.value;
                return Unit.INSTANCE;
            case 23:
                List lifecycleObservers = (List) this.first;
                LifecycleHost lifecycleOwner = (LifecycleHost) this.second;
                ComposerScope composer20 = (ComposerScope) obj;
                ((Integer) obj2).getClass();
                // Forwards the observer list and lifecycle owner.
                UiUtils.LifecycleEffect(lifecycleObservers, lifecycleOwner, composer20, ComposeUtils2.spreadBits(1));
                return Unit.INSTANCE;
            case 24:
                String name = (String) this.first;
                ModifierChain modifier2 = (ModifierChain) this.second;
                ComposerScope composer21 = (ComposerScope) obj;
                ((Integer) obj2).getClass();
                // Like variant 28, this passes spreadBits(391) to the callee.
                ColorTransformFactory.nameTag(name, modifier2, composer21, ComposeUtils2.spreadBits(391));
                return Unit.INSTANCE;
            // Reads player, position and duration from playerState's current snapshot and passes
            // them to the controls.
            case 25:
                MutableState playerState = (MutableState) this.first;
                PlayerViewModel viewModel = (PlayerViewModel) this.second;
                ComposerScope composer22 = (ComposerScope) obj;
                int num11 = ((Integer) obj2).intValue();
                if (composer22.shouldExecute(num11 & 1, (num11 & 3) != 2)) {
                    MediaPlayer player = ((PlayerSnapshot) playerState.getValue()).player;
                    int position = ((PlayerSnapshot) playerState.getValue()).position;
                    int duration = ((PlayerSnapshot) playerState.getValue()).duration;
                    // The non-short-circuit | evaluates both changed checks even when the first is
                    // already true. Either one rebuilds the PlayerLambda.
                    boolean changed = composer22.changed(playerState) | composer22.changedInstance(viewModel);
                    Object playerWrapper5 = composer22.rememberedValue();
                    if (changed || playerWrapper5 == ComposerDefaults.EMPTY) {
                        playerWrapper5 = new PlayerLambda(viewModel, playerState, (byte) 0);
                        composer22.updateRememberedValue(playerWrapper5);
                    }
                    AppHolder.playerControls(null, player, position, duration, (Function0) playerWrapper5, composer22, 0);
                }
                else {
                    composer22.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Dismiss icon button sized like variant 19. It calls onDismiss2 directly, so nothing
            // is remembered.
            case 26:
                AnimatedFloat animatedSize2 = (AnimatedFloat) this.second;
                Function0 onDismiss2 = (Function0) this.first;
                ComposerScope composer23 = (ComposerScope) obj;
                int num12 = ((Integer) obj2).intValue();
                if (composer23.shouldExecute(num12 & 1, (num12 & 3) != 2)) {
                    PaddingModifiers.iconButton(1572864, StringHelper.DISMISS_ICON, onDismiss2, composer23, null, SizeModifiers.squareSize(AppHelpers3.sizeModifier(animatedSize2.value()), 50.0f), null, false);
                }
                else {
                    composer23.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 27:
                ImportListener loadMoreState = (ImportListener) this.first;
                Function0 onLoadMore = (Function0) this.second;
                ComposerScope composer24 = (ComposerScope) obj;
                ((Integer) obj2).getClass();
                // Forwards the load-more state and its callback to the footer.
                AppUtils4.loadMoreFooter(loadMoreState, onLoadMore, composer24, ComposeUtils2.spreadBits(1));
                return Unit.INSTANCE;
            case 28:
                ProductItem item2 = (ProductItem) this.first;
                Action1 onProductClick = (Action1) this.second;
                ComposerScope composer25 = (ComposerScope) obj;
                ((Integer) obj2).getClass();
                // Passes one product and its click action, with spreadBits(391).
                AppHelpers3.composeProductList(item2, onProductClick, composer25, ComposeUtils2.spreadBits(391));
                return Unit.INSTANCE;
            // Any other variant scrolls like variant 22, but through flowValue.scrollBy, and obj2
            // is only type-checked. For example, previous 4 and target 9 scroll 5, and the
            // returned amount is added to 4.
            default:
                FloatRef accumulated2 = (FloatRef) this.first;
                FlowValue flowValue = (FlowValue) this.second;
                float floatValue = ((Float) obj).floatValue();
                ((Float) obj2).getClass();
                float previous = accumulated2.value;
                accumulated2.value = flowValue.scrollBy(floatValue - previous) + previous;
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes variant 18 and stores onDismiss in first and userInfo in second, the slots case 18
     * reads. flags is not stored.
     */
    public ContentLambda(UserInfo userInfo, Function0 onDismiss, int flags) {
        this.variant = 18;
        this.second = userInfo;
        this.first = onDismiss;
    }

    /**
     * Same as the generic constructor; flags is accepted but not stored.
     */
    public ContentLambda(Object first, Object second, int flags, byte variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes variant 17 with label in second and onClick in first. Case 17 casts first to LiveFlag,
     * so onClick must be a LiveFlag as well.
     */
    public ContentLambda(String label, FlagState onClick) {
        this.variant = 17;
        this.second = label;
        this.first = onClick;
    }
}
