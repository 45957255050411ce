/*
 * Draws an onboarding screen and, in a second mode, handles a two-finger style transform that
 * moves a playback position or a stored wave scale, both through one four-argument callback. Each
 * constructor fixes the `branch` byte (0 or 1), and `invoke` switches on it to cast the shared
 * Object fields back to the types that constructor took. Branch 0 emits a tree of layout nodes: a
 * header, three feature rows, a privacy toggle, a submit button and a cancel area. Branch 1
 * rotates and scales a packed offset, stores it in `visibleState`, then either reports a clamped
 * progress value or saves a new scale. Both branches return `VoidResult.INSTANCE`.
 */
package unnamed;

import com.norlalix.aum.R;
import com.tencent.mmkv.MMKV;

/**
 * Each instance has only the behaviour picked by its constructor. Fields are declared as Object so
 * both constructors can share them, which means every use in `invoke` depends on the matching
 * constructor having filled them with the expected types.
 */
public final class OnboardingScreenLambda implements QuadFunction {
    /**
     * Selects the `invoke` path: 0 for the screen builder, 1 for the transform handler. Any value
     * other than 0 falls into the default case.
     */
    public final byte branch;
    /**
     * Branch 0 holds a `StyledText` here; branch 1 holds a `ValueHandler` that receives the
     * computed progress.
     */
    public final Object scope;
    /**
     * Branch 0 reads it as a Boolean for the privacy toggle and the submit button's enabled flag;
     * branch 1 writes a `PackedOffset` into it and reads it back. Its contents therefore differ by
     * branch.
     */
    public final FontStateProvider visibleState;
    public final Object onSubmit;
    public final Object onCancel;
    public final Object firstPanel;
    public final Object secondPanel;
    public final Object titleText;
    public final Object descText;
    /**
     * Branch 0 only passes it to the remembered `DismissLambda`; branch 1 reads it as a Number and
     * uses its int value as a scale factor in both sub-cases.
     */
    public final FontStateProvider scaleState;

    /**
     * Screen-building constructor (branch 0). The cast order in `invoke` case 0 must match this
     * parameter order: `titleText` and `descText` are Strings passed to the link lambda, not shown
     * as text.
     */
    public OnboardingScreenLambda(StyledText scope, FontStateProvider visibleState, Action onSubmit, ImportListener onCancel, LinkTarget firstPanel, String titleText, LinkTarget secondPanel, String descText, FontStateProvider scaleState) {
        this.branch = (byte) 0;
        this.scope = scope;
        this.visibleState = visibleState;
        this.onSubmit = onSubmit;
        this.onCancel = onCancel;
        this.firstPanel = firstPanel;
        this.titleText = titleText;
        this.secondPanel = secondPanel;
        this.descText = descText;
        this.scaleState = scaleState;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        byte b = this.branch;
        VoidResult unit = VoidResult.INSTANCE;
        Object cancelArg = this.onCancel;
        Object submitArg = this.onSubmit;
        Object firstPanelArg = this.firstPanel;
        Object titleArg = this.titleText;
        Object secondPanelArg = this.secondPanel;
        Object descArg = this.descText;
        FontStateProvider scaleArg = this.scaleState;
        FontStateProvider fontStateProvider = this.visibleState;
        Object scopeArg = this.scope;
        // Case 0 builds the UI; `default` handles every other branch value, which in practice
        // means the 1 set by the second constructor.
        switch (b) {
            case 0:
                StyledText welcomeText = (StyledText) scopeArg;
                Action switchLabel = (Action) submitArg;
                ImportListener importListener = (ImportListener) cancelArg;
                LinkTarget firstLink = (LinkTarget) firstPanelArg;
                String filePath = (String) titleArg;
                LinkTarget importData = (LinkTarget) secondPanelArg;
                String recordingId = (String) descArg;
                ColumnContext SwipeableNoteRow = (ColumnContext) p1;
                boolean isVisible = (Boolean) p2;
                ComposerScope ComposerScope = (ComposerScope) p3;
                int intValue = (Integer) p4;
                // Dereferencing `p1` makes a null column context fail with NullPointerException
                // before anything is emitted.
                SwipeableNoteRow.getClass();
                // When neither bit of mask 48 is already set, the flags record whether `isVisible`
                // changed. For example, with `intValue` 0 and a changed value the result is 32,
                // and with an unchanged value it is 16.
                if ((intValue & 48) == 0) {
                    intValue |= ComposerScope.changedBoolean(isVisible) ? 32 : 16;
                }
                // The body runs unless the composer allows skipping. The second argument is false
                // only when bits 128 and 16 are set and bit 1 is clear. For example, 144 & 145 =
                // 144 gives false, while 16 & 145 = 16 gives true. The outcome of a false value
                // depends on `shouldExecute` together with the low bit.
                if (ComposerScope.shouldExecute(intValue & 1, (intValue & 145) != 144)) {
                    ModifierChain layoutDirection$iv = AppHolder.verticalScroll(SizeModifiers.fillMaxSize, AppHolder.getMainContainerColor(ComposerScope), 14);
                    LocalHolder localHolder = Defaults.DEFAULT;
                    ModifierChain then2 = AppHelpers.applyBackground(layoutDirection$iv, ((ContentColorHolder) ComposerScope.consume(localHolder)).baseColor, BrushEquality.DEFAULT_SHAPE);
                    // While `isVisible` is true the whole screen column gets the alpha modifier,
                    // so the visual state follows the Boolean passed as `p2`.
                    if (isVisible) then2 = UiHelpers.withAlphaModifier(then2);
                    // Adds 20 horizontal padding and then 20 bottom padding on top of the scroll,
                    // background and optional alpha already in the chain.
                    ModifierChain DirectoryPickerContent = PaddingModifiers.paddingEach(PaddingModifiers.paddingSymmetric(then2, 20.0f, 0.0f, 2), 0.0f, 0.0f, 0.0f, 20.0f, 7);
                    VerticalArrangement column = PaddingModifiers.columnArrangement;
                    HorizontalAlignment alignBottom = Alignments.start;
                    // The same arrangement and alignment pair is reused for every nested column
                    // below, so changing `column` or `alignBottom` changes them all.
                    ColumnPolicy modifier$iv = ColumnPolicies.columnPolicy(column, alignBottom, ComposerScope, 0);
                    int IconImage = Long.hashCode(ComposerScope.compoundKeyHash);
                    LocalMap TranscriptionModal = ComposerScope.currentLocalMap();
                    ModifierChain EmptyNotesDatabaseInfo = ModifierMaterializer.materialize(ComposerScope, DirectoryPickerContent);
                    LocalResources.Companion.getClass();
                    ClipShape other = DesignTokens.nodeConstructor;
                    // Each node follows the same sequence: start a reusable node, create it when
                    // the composer is inserting and otherwise reuse the existing one, then set the
                    // measure policy, local map, key hash and modifier. Each start needs a
                    // matching `end(true)` later, or the following siblings nest in the wrong
                    // parent.
                    ComposerScope.startReusableNode();
                    if (ComposerScope.inserting) {
                        ComposerScope.createNode(other);
                    } else {
                        ComposerScope.useNode();
                    }
                    NodeSetter matrix = DesignTokens.setMeasurePolicy;
                    // These four setters, taken from `DesignTokens`, are kept in locals so every
                    // later node can reuse the same instances.
                    ComposerSetters.update(matrix, ComposerScope, modifier$iv);
                    NodeSetter modifier = DesignTokens.setLocalMap;
                    ComposerSetters.update(modifier, ComposerScope, TranscriptionModal);
                    NodeSetter animationSpec = DesignTokens.setKeyHash;
                    ComposerSetters.update(animationSpec, ComposerScope, Integer.valueOf(IconImage));
                    KeyHashSetter size = DesignTokens.keyHashUpdater;
                    ComposerSetters.applyKeyHash(ComposerScope, size);
                    NodeSetter destination = DesignTokens.setModifier;
                    ComposerSetters.update(destination, ComposerScope, EmptyNotesDatabaseInfo);
                    VerticalAlignment offset = Alignments.centerVertically;
                    EmptyModifier then3 = EmptyModifier.INSTANCE;
                    // `then3` is the empty modifier and serves as the base of every child chain;
                    // this header row gets 30 vertical padding.
                    ModifierChain viewParent = PaddingModifiers.paddingSymmetric(then3, 0.0f, 30.0f, 1);
                    HorizontalArrangement baseAlpha = PaddingModifiers.rowArrangement;
                    RowPolicy cursorPosition = RowPolicies.rowPolicy(baseAlpha, offset, ComposerScope, 48);
                    int launched = Long.hashCode(ComposerScope.compoundKeyHash);
                    LocalMap PrivacyNoticeBody = ComposerScope.currentLocalMap();
                    ModifierChain SwipeToDeleteMenu = ModifierMaterializer.materialize(ComposerScope, viewParent);
                    ComposerScope.startReusableNode();
                    if (ComposerScope.inserting) {
                        ComposerScope.createNode(other);
                    } else {
                        ComposerScope.useNode();
                    }
                    ComposerSetters.update(matrix, ComposerScope, cursorPosition);
                    ComposerSetters.update(modifier, ComposerScope, PrivacyNoticeBody);
                    NodeUpdates.setKeyHash(launched, ComposerScope, animationSpec, ComposerScope, size);
                    ComposerSetters.update(destination, ComposerScope, SwipeToDeleteMenu);
                    // Draws the application icon at 100 by 100, with 10 end padding separating it
                    // from the title column.
                    LogUtils.image(AppUtils4.painterResource(R.drawable.icon, ComposerScope), "Application icon", SizeModifiers.size(PaddingModifiers.paddingEach(then3, 0.0f, 0.0f, 10.0f, 0.0f, 11), 100.0f, 100.0f), null, null, 0.0f, ComposerScope, 440, 120);
                    ColumnPolicy modifier$iv2 = ColumnPolicies.columnPolicy(column, alignBottom, ComposerScope, 0);
                    int StatusBannerInfo = Long.hashCode(ComposerScope.compoundKeyHash);
                    LocalMap PrivacyNoticeOverlay = ComposerScope.currentLocalMap();
                    ModifierChain modifierChain = ModifierMaterializer.materialize(ComposerScope, then3);
                    ComposerScope.startReusableNode();
                    if (ComposerScope.inserting) {
                        ComposerScope.createNode(other);
                    } else {
                        ComposerScope.useNode();
                    }
                    ComposerSetters.update(matrix, ComposerScope, modifier$iv2);
                    ComposerSetters.update(modifier, ComposerScope, PrivacyNoticeOverlay);
                    NodeUpdates.setKeyHash(StatusBannerInfo, ComposerScope, animationSpec, ComposerScope, size);
                    ComposerSetters.update(destination, ComposerScope, modifierChain);
                    String stringResource = ComposeHelpersKt.stringResource(R.string.private__welcome_to, ComposerScope);
                    long defaultTransform = ComposeUiKt.intToPacked(24);
                    ComposeUtils.TimelineSlider(stringResource, PaddingModifiers.paddingEach(then3, 0.0f, 0.0f, 0.0f, 10.0f, 7), 0L, defaultTransform, DefaultFont.BOLD, false, 0, null, 0L, null, 0, 0L, 0, null, ComposerScope, 199728, 0, 32724);
                    ComposeUtils.TimelineSlider(ComposeHelpersKt.stringResource(R.string.app_name, ComposerScope), null, 0L, ComposeUiKt.intToPacked(24), DefaultFont.BOLD, false, 0, null, 0L, null, 0, 0L, 0, null, ComposerScope, 199680, 0, 32726);
                    // The first end closes the title column opened above, and the second closes
                    // the header row. Together they return the composer to the outer screen
                    // column.
                    ComposerScope.end(true);
                    ComposerScope.end(true);
                    // Divider between the header and the linked welcome text; it belongs to the
                    // outer column.
                    CoroutineScopes.divider(0.0f, 0L, ComposerScope, 0);
                    long fontSize = ComposeUiKt.intToPacked(24);
                    ModifierChain Debouncer = PaddingModifiers.paddingSymmetric(then3, 0.0f, 20.0f, 1);
                    // Renders `welcomeText` with 24 font size and 20 vertical padding. Link clicks
                    // go to a `LinkClickLambda` built from the two link targets and two Strings,
                    // with byte 0 choosing its behaviour.
                    ComposeUtils.RecorderWaveform(welcomeText, Debouncer, 0L, 0L, null, null, fontSize, false, 0, 0, new LinkClickLambda(firstLink, filePath, importData, recordingId, (byte) 0), ComposerScope, 1572912, 956);
                    ModifierChain cancellationManager = PaddingModifiers.paddingSymmetric(then3, 0.0f, 20.0f, 1);
                    // Opens the column holding the three feature rows. It stays open until the
                    // triple `endNodes` call after the third row.
                    ColumnPolicy ArrowSetup = ColumnPolicies.columnPolicy(column, alignBottom, ComposerScope, 0);
                    int TranscriptionConfig = Long.hashCode(ComposerScope.compoundKeyHash);
                    LocalMap frameWidth = ComposerScope.currentLocalMap();
                    ModifierChain AudioScanner = ModifierMaterializer.materialize(ComposerScope, cancellationManager);
                    ComposerScope.startReusableNode();
                    if (ComposerScope.inserting) {
                        ComposerScope.createNode(other);
                    } else {
                        ComposerScope.useNode();
                    }
                    ComposerSetters.update(matrix, ComposerScope, ArrowSetup);
                    ComposerSetters.update(modifier, ComposerScope, frameWidth);
                    NodeUpdates.setKeyHash(TranscriptionConfig, ComposerScope, animationSpec, ComposerScope, size);
                    ComposerSetters.update(destination, ComposerScope, AudioScanner);
                    ModifierChain animationEffect = PaddingModifiers.paddingEach(then3, 0.0f, 0.0f, 0.0f, 20.0f, 7);
                    RowPolicy AudioProcessor = RowPolicies.rowPolicy(baseAlpha, offset, ComposerScope, 48);
                    int row = Long.hashCode(ComposerScope.compoundKeyHash);
                    LocalMap NoteConfirmationBanner = ComposerScope.currentLocalMap();
                    ModifierChain column5 = ModifierMaterializer.materialize(ComposerScope, animationEffect);
                    ComposerScope.startReusableNode();
                    if (ComposerScope.inserting) {
                        ComposerScope.createNode(other);
                    } else {
                        ComposerScope.useNode();
                    }
                    ComposerSetters.update(matrix, ComposerScope, AudioProcessor);
                    ComposerSetters.update(modifier, ComposerScope, NoteConfirmationBanner);
                    NodeUpdates.setKeyHash(row, ComposerScope, animationSpec, ComposerScope, size);
                    ComposerSetters.update(destination, ComposerScope, column5);
                    // Each feature row starts with a 60 by 60 box that has 12-corner rounding and
                    // its own color literal, and is centered so the 22-size icon sits in the
                    // middle.
                    ModifierChain PivotConfig = AppHelpers.applyBackground(SizeModifiers.size(PaddingModifiers.paddingEach(then3, 0.0f, 0.0f, 10.0f, 0.0f, 11), 60.0f, 60.0f), UiHelpers.colorOf(4284190713L), RoundedShapes.rounded(12.0f));
                    BoxAlignment borderFlash = Alignments.center;
                    BrushSource brushSource = BorderFactory.boxPolicy(borderFlash, false);
                    int width = Long.hashCode(ComposerScope.compoundKeyHash);
                    LocalMap highlightRect = ComposerScope.currentLocalMap();
                    ModifierChain configure = ModifierMaterializer.materialize(ComposerScope, PivotConfig);
                    ComposerScope.startReusableNode();
                    if (ComposerScope.inserting) {
                        ComposerScope.createNode(other);
                    } else {
                        ComposerScope.useNode();
                    }
                    ComposerSetters.update(matrix, ComposerScope, brushSource);
                    ComposerSetters.update(modifier, ComposerScope, highlightRect);
                    NodeUpdates.setKeyHash(width, ComposerScope, animationSpec, ComposerScope, size);
                    ComposerSetters.update(destination, ComposerScope, configure);
                    SizedBuffer icon = AppHelpers.audioAiIcon;
                    long tint = ((ContentColorHolder) ComposerScope.consume(localHolder)).iconColor;
                    ComposeContents.FaIcon(icon, null, ComposeUiKt.intToPacked(22), tint, ComposerScope, 390, 2);
                    // Closes only the icon box, so the following title and description column
                    // becomes a sibling of the box inside the row.
                    ComposerScope.end(true);
                    ColumnPolicy spring = ColumnPolicies.columnPolicy(column, alignBottom, ComposerScope, 0);
                    int dividerColor = Long.hashCode(ComposerScope.compoundKeyHash);
                    LocalMap FrameTimingTracker = ComposerScope.currentLocalMap();
                    ModifierChain SinglePlaybackContent = ModifierMaterializer.materialize(ComposerScope, then3);
                    ComposerScope.startReusableNode();
                    if (ComposerScope.inserting) {
                        ComposerScope.createNode(other);
                    } else {
                        ComposerScope.useNode();
                    }
                    ComposerSetters.update(matrix, ComposerScope, spring);
                    ComposerSetters.update(modifier, ComposerScope, FrameTimingTracker);
                    NodeUpdates.setKeyHash(dividerColor, ComposerScope, animationSpec, ComposerScope, size);
                    ComposerSetters.update(destination, ComposerScope, SinglePlaybackContent);
                    // Each feature title uses weight 600 at size 15 with 8 bottom padding. Each
                    // description uses weight 400 at size 10 in the theme's secondary text color,
                    // which is read again from `localHolder`.
                    String stringResource2 = ComposeHelpersKt.stringResource(R.string.private__audio_ai_title, ComposerScope);
                    DefaultFont variation = new DefaultFont(600);
                    long pitch = ComposeUiKt.intToPacked(15);
                    ComposeUtils.TimelineSlider(stringResource2, PaddingModifiers.paddingEach(then3, 0.0f, 0.0f, 0.0f, 8.0f, 7), 0L, pitch, variation, false, 0, null, 0L, null, 0, 0L, 0, null, ComposerScope, 199728, 0, 32724);
                    String stringResource3 = ComposeHelpersKt.stringResource(R.string.private__audio_ai_desc, ComposerScope);
                    DefaultFont familyName = new DefaultFont(400);
                    long quality = ComposeUiKt.intToPacked(10);
                    ComposeUtils.TimelineSlider(stringResource3, null, ((ContentColorHolder) ComposerScope.consume(localHolder)).secondaryTextColor, quality, familyName, false, 0, null, 0L, null, 0, 0L, 0, null, ComposerScope, 199680, 0, 32722);
                    ComposerScope.end(true);
                    // Closes the text column and then the first feature row. The second row opens
                    // next inside the still-open feature column.
                    ComposerScope.end(true);
                    ModifierChain gridPaint = PaddingModifiers.paddingEach(then3, 0.0f, 0.0f, 0.0f, 20.0f, 7);
                    RowPolicy dynamicIsland = RowPolicies.rowPolicy(baseAlpha, offset, ComposerScope, 48);
                    int isLoading = Long.hashCode(ComposerScope.compoundKeyHash);
                    LocalMap onDoubleTap = ComposerScope.currentLocalMap();
                    ModifierChain withLayer = ModifierMaterializer.materialize(ComposerScope, gridPaint);
                    ComposerScope.startReusableNode();
                    if (ComposerScope.inserting) {
                        ComposerScope.createNode(other);
                    } else {
                        ComposerScope.useNode();
                    }
                    ComposerSetters.update(matrix, ComposerScope, dynamicIsland);
                    ComposerSetters.update(modifier, ComposerScope, onDoubleTap);
                    NodeUpdates.setKeyHash(isLoading, ComposerScope, animationSpec, ComposerScope, size);
                    ComposerSetters.update(destination, ComposerScope, withLayer);
                    ModifierChain BackRow = AppHelpers.applyBackground(SizeModifiers.size(PaddingModifiers.paddingEach(then3, 0.0f, 0.0f, 10.0f, 0.0f, 11), 60.0f, 60.0f), UiHelpers.colorOf(4280854341L), RoundedShapes.rounded(12.0f));
                    BrushSource SinglePlaybackBar = BorderFactory.boxPolicy(borderFlash, false);
                    int documentSize = Long.hashCode(ComposerScope.compoundKeyHash);
                    LocalMap PaginationDot = ComposerScope.currentLocalMap();
                    ModifierChain aiFormatter = ModifierMaterializer.materialize(ComposerScope, BackRow);
                    ComposerScope.startReusableNode();
                    if (ComposerScope.inserting) {
                        ComposerScope.createNode(other);
                    } else {
                        ComposerScope.useNode();
                    }
                    ComposerSetters.update(matrix, ComposerScope, SinglePlaybackBar);
                    ComposerSetters.update(modifier, ComposerScope, PaginationDot);
                    NodeUpdates.setKeyHash(documentSize, ComposerScope, animationSpec, ComposerScope, size);
                    ComposerSetters.update(destination, ComposerScope, aiFormatter);
                    SizedBuffer icon2 = AppHelpers.musicMarkIcon;
                    long processing = ((ContentColorHolder) ComposerScope.consume(localHolder)).iconColor;
                    ComposeContents.FaIcon(icon2, null, ComposeUiKt.intToPacked(22), processing, ComposerScope, 390, 2);
                    ComposerScope.end(true);
                    ColumnPolicy passwordInputField = ColumnPolicies.columnPolicy(column, alignBottom, ComposerScope, 0);
                    int originalText = Long.hashCode(ComposerScope.compoundKeyHash);
                    LocalMap screenResolution = ComposerScope.currentLocalMap();
                    ModifierChain upNext = ModifierMaterializer.materialize(ComposerScope, then3);
                    ComposerScope.startReusableNode();
                    if (ComposerScope.inserting) {
                        ComposerScope.createNode(other);
                    } else {
                        ComposerScope.useNode();
                    }
                    ComposerSetters.update(matrix, ComposerScope, passwordInputField);
                    ComposerSetters.update(modifier, ComposerScope, screenResolution);
                    NodeUpdates.setKeyHash(originalText, ComposerScope, animationSpec, ComposerScope, size);
                    ComposerSetters.update(destination, ComposerScope, upNext);
                    String stringResource4 = ComposeHelpersKt.stringResource(R.string.private__music_mark_title, ComposerScope);
                    DefaultFont variation2 = new DefaultFont(600);
                    long pitch2 = ComposeUiKt.intToPacked(15);
                    ComposeUtils.TimelineSlider(stringResource4, PaddingModifiers.paddingEach(then3, 0.0f, 0.0f, 0.0f, 8.0f, 7), 0L, pitch2, variation2, false, 0, null, 0L, null, 0, 0L, 0, null, ComposerScope, 199728, 0, 32724);
                    String stringResource5 = ComposeHelpersKt.stringResource(R.string.private__music_mark_desc, ComposerScope);
                    DefaultFont familyName2 = new DefaultFont(400);
                    long quality2 = ComposeUiKt.intToPacked(10);
                    ComposeUtils.TimelineSlider(stringResource5, null, ((ContentColorHolder) ComposerScope.consume(localHolder)).secondaryTextColor, quality2, familyName2, false, 0, null, 0L, null, 0, 0L, 0, null, ComposerScope, 199680, 0, 32722);
                    ComposerScope.end(true);
                    ComposerScope.end(true);
                    // The third row, unlike the first two, gets no bottom padding because its
                    // modifier is `then3` alone.
                    RowPolicy location = RowPolicies.rowPolicy(baseAlpha, offset, ComposerScope, 48);
                    int lockName = Long.hashCode(ComposerScope.compoundKeyHash);
                    LocalMap settingsUri = ComposerScope.currentLocalMap();
                    ModifierChain isEmpty = ModifierMaterializer.materialize(ComposerScope, then3);
                    ComposerScope.startReusableNode();
                    if (ComposerScope.inserting) {
                        ComposerScope.createNode(other);
                    } else {
                        ComposerScope.useNode();
                    }
                    ComposerSetters.update(matrix, ComposerScope, location);
                    ComposerSetters.update(modifier, ComposerScope, settingsUri);
                    NodeUpdates.setKeyHash(lockName, ComposerScope, animationSpec, ComposerScope, size);
                    ComposerSetters.update(destination, ComposerScope, isEmpty);
                    ModifierChain segmentPath = AppHelpers.applyBackground(SizeModifiers.size(PaddingModifiers.paddingEach(then3, 0.0f, 0.0f, 10.0f, 0.0f, 11), 60.0f, 60.0f), UiHelpers.colorOf(4294423808L), RoundedShapes.rounded(12.0f));
                    BrushSource mView = BorderFactory.boxPolicy(borderFlash, false);
                    int date = Long.hashCode(ComposerScope.compoundKeyHash);
                    LocalMap showPanelInfo = ComposerScope.currentLocalMap();
                    ModifierChain shareContent = ModifierMaterializer.materialize(ComposerScope, segmentPath);
                    ComposerScope.startReusableNode();
                    if (ComposerScope.inserting) {
                        ComposerScope.createNode(other);
                    } else {
                        ComposerScope.useNode();
                    }
                    ComposerSetters.update(matrix, ComposerScope, mView);
                    ComposerSetters.update(modifier, ComposerScope, showPanelInfo);
                    NodeUpdates.setKeyHash(date, ComposerScope, animationSpec, ComposerScope, size);
                    ComposerSetters.update(destination, ComposerScope, shareContent);
                    SizedBuffer endX = AppHelpers.playConfigIcon;
                    long density = ((ContentColorHolder) ComposerScope.consume(localHolder)).iconColor;
                    ComposeContents.FaIcon(endX, null, ComposeUiKt.intToPacked(22), density, ComposerScope, 390, 2);
                    ComposerScope.end(true);
                    ColumnPolicy pulseToastView = ColumnPolicies.columnPolicy(column, alignBottom, ComposerScope, 0);
                    int entity = Long.hashCode(ComposerScope.compoundKeyHash);
                    LocalMap tintColor = ComposerScope.currentLocalMap();
                    ModifierChain iconSize = ModifierMaterializer.materialize(ComposerScope, then3);
                    ComposerScope.startReusableNode();
                    if (ComposerScope.inserting) {
                        ComposerScope.createNode(other);
                    } else {
                        ComposerScope.useNode();
                    }
                    ComposerSetters.update(matrix, ComposerScope, pulseToastView);
                    ComposerSetters.update(modifier, ComposerScope, tintColor);
                    NodeUpdates.setKeyHash(entity, ComposerScope, animationSpec, ComposerScope, size);
                    ComposerSetters.update(destination, ComposerScope, iconSize);
                    String stringResource6 = ComposeHelpersKt.stringResource(R.string.private__play_config_title, ComposerScope);
                    DefaultFont familyName3 = new DefaultFont(600);
                    long quality3 = ComposeUiKt.intToPacked(15);
                    ComposeUtils.TimelineSlider(stringResource6, PaddingModifiers.paddingEach(then3, 0.0f, 0.0f, 0.0f, 8.0f, 7), 0L, quality3, familyName3, false, 0, null, 0L, null, 0, 0L, 0, null, ComposerScope, 199728, 0, 32724);
                    String stringResource7 = ComposeHelpersKt.stringResource(R.string.private__play_config_desc, ComposerScope);
                    DefaultFont variation3 = new DefaultFont(400);
                    long pitch3 = ComposeUiKt.intToPacked(10);
                    ComposeUtils.TimelineSlider(stringResource7, null, ((ContentColorHolder) ComposerScope.consume(localHolder)).secondaryTextColor, pitch3, variation3, false, 0, null, 0L, null, 0, 0L, 0, null, ComposerScope, 199680, 0, 32722);
                    // The three ends close the third row's text column, the third row and the
                    // feature column opened earlier, in that order. This leaves the outer screen
                    // column as the current parent.
                    ComposerEnds.endNodes(ComposerScope, true, true, true);
                    CoroutineScopes.divider(0.0f, 0L, ComposerScope, 0);
                    DividerRenderer.render(ComposerScope, new CornerElement(1.0f, true));
                    ModifierChain otherConfig = SizeModifiers.fillMaxWidth(PaddingModifiers.paddingEach(then3, 0.0f, 0.0f, 0.0f, 20.0f, 7), 1.0f);
                    // The toggle's checked value is read from `visibleState` during composition,
                    // so the screen recomposes when that state changes.
                    boolean tier = ((Boolean) fontStateProvider.getValue()).booleanValue();
                    Object saver$iv$iv = ComposerScope.rememberedValue();
                    AppUtils3 reallocLists = ComposerConstants.EMPTY;
                    // `rememberedValue` returns the `EMPTY` sentinel on the first pass. Only then
                    // is a `StateToggleLambda` over `visibleState` created and stored, so later
                    // passes reuse the same instance.
                    if (saver$iv$iv == reallocLists) {
                        saver$iv$iv = new StateToggleLambda(fontStateProvider, (byte) 24);
                        ComposerScope.updateRememberedValue(saver$iv$iv);
                    }
                    Object lambda = saver$iv$iv;
                    ComposeContents.PrivacyNotice(otherConfig, tier, (ValueHandler) lambda, ComposerScope, 390);
                    String stringResource8 = ComposeHelpersKt.stringResource(R.string.private__submit, ComposerScope);
                    ModifierChain HeaderTitle = PaddingModifiers.paddingSymmetric(SizeModifiers.fillMaxWidth(EmptyModifier.INSTANCE, 1.0f), 20.0f, 0.0f, 2);
                    // Same state as the privacy toggle, so the submit button's enabled flag
                    // follows that toggle.
                    boolean isVisible2 = ((Boolean) fontStateProvider.getValue()).booleanValue();
                    // recreate the submit handler whenever its inputs change
                    boolean changed = ComposerScope.changed(switchLabel) | ComposerScope.changedInstance(importListener);
                    Object dispose = ComposerScope.rememberedValue();
                    // Unlike the toggle lambda, this one is rebuilt when either captured handler
                    // changes. Without the `changed` check the button would keep calling stale
                    // `onSubmit` or `onCancel` instances.
                    if (changed || dispose == reallocLists) {
                        dispose = new SubmitLambda(switchLabel, importListener, (byte) 11);
                        ComposerScope.updateRememberedValue(dispose);
                    }
                    // The submit button fills the width with 20 horizontal padding and is labeled
                    // with the submit string.
                    UiHelpers.HeaderTitle(stringResource8, HeaderTitle, isVisible2, null, 0L, 0L, 0L, 0L, null, (Action) dispose, ComposerScope, 48, 0, 1016);
                    ModifierChain SelectionNoteCard = PaddingModifiers.paddingSymmetric(SizeModifiers.height(SizeModifiers.fillMaxWidth(PaddingModifiers.paddingSymmetric(EmptyModifier.INSTANCE, 0.0f, 10.0f, 1), 1.0f), 50.0f), 20.0f, 0.0f, 2);
                    // Created only on the first pass. The `DismissLambda` therefore keeps the
                    // `scaleState` captured at that moment even if a later instance supplies a
                    // different one.
                    Object dismissHandler = ComposerScope.rememberedValue();
                    if (dismissHandler == reallocLists) {
                        dismissHandler = new DismissLambda(scaleArg, (byte) 1);
                        ComposerScope.updateRememberedValue(dismissHandler);
                    }
                    // The cancel area is 50 tall, full width, with 10 vertical and then 20
                    // horizontal padding. The whole area, not just its text, receives the pointer
                    // handler.
                    ModifierChain DatePickerDialogContent = AppUtils4.withPointerModifier(SelectionNoteCard, (Action) dismissHandler);
                    BrushSource TranscribingContent = BorderFactory.boxPolicy(Alignments.topStart, false);
                    int NoteChoicesDialog = Long.hashCode(ComposerScope.compoundKeyHash);
                    LocalMap AnimatedKebabIcon = ComposerScope.currentLocalMap();
                    ModifierChain TagSidebar = ModifierMaterializer.materialize(ComposerScope, DatePickerDialogContent);
                    ComposerScope.startReusableNode();
                    if (ComposerScope.inserting) {
                        ComposerScope.createNode(other);
                    } else {
                        ComposerScope.useNode();
                    }
                    ComposerSetters.update(matrix, ComposerScope, TranscribingContent);
                    ComposerSetters.update(modifier, ComposerScope, AnimatedKebabIcon);
                    NodeUpdates.setKeyHash(NoteChoicesDialog, ComposerScope, animationSpec, ComposerScope, size);
                    ComposerSetters.update(destination, ComposerScope, TagSidebar);
                    // Centers the cancel label inside its top-start box by aligning the label's
                    // own modifier.
                    ModifierChain modifier$iv4 = BoxScopes.INSTANCE.align(then3, borderFlash);
                    ComposeUtils.TimelineSlider(ComposeHelpersKt.stringResource(R.string.private__cancel, ComposerScope), modifier$iv4, 0L, 0L, null, false, 0, null, 0L, null, 0, 0L, 0, null, ComposerScope, 0, 0, 32764);
                    // The first end closes the cancel box and the second closes the outer screen
                    // column, which balances the very first node opened in this case.
                    ComposerScope.end(true);
                    ComposerScope.end(true);
                } else {
                    // When the body is skipped, the composer jumps past this group so the nodes
                    // from the previous pass are kept.
                    ComposerScope.skipToGroupEnd();
                }
                return unit;
            // Branch 1: the fields are recast as the types the second constructor received.
            // `titleText` and `descText` hold `LayoutSize` bounds here, not Strings.
            default:
                ValueHandler function02 = (ValueHandler) scopeArg;
                ProgressSource progressSource = (ProgressSource) submitArg;
                LayoutSize layoutSize = (LayoutSize) cancelArg;
                FloatHolder brush = (FloatHolder) firstPanelArg;
                LayoutSize layoutSize2 = (LayoutSize) secondPanelArg;
                LayoutSize layoutSize3 = (LayoutSize) titleArg;
                LayoutSize layoutSize4 = (LayoutSize) descArg;
                PackedOffset packedOffset = (PackedOffset) p1;
                PackedOffset packedOffset2 = (PackedOffset) p2;
                float rotationDegrees = ((Float) p3).floatValue();
                float scaleValue = ((Float) p4).floatValue();
                // A `PackedOffset` stores x as float bits in the high 32 bits and y as float bits
                // in the low 32 bits. The shifts and the 4294967295 mask below unpack and repack
                // them.
                long scaleModifier = packedOffset.packedValue;
                int highBits = (int) (scaleModifier >> 32);
                float wx = Float.intBitsToFloat(highBits);
                // rotate the packed offset by the given angle in degrees
                double durationMs = scaleValue * 3.141592653589793d / 180.0d;
                double cosX = Math.cos(durationMs) * wx;
                int lowBits = (int) (scaleModifier & 4294967295L);
                float wy = Float.intBitsToFloat(lowBits);
                // x' = x·cos − y·sin. With 90 degrees and (1, 0), x' is about 0.
                float offsetValue = (float) (cosX - Math.sin(durationMs) * wy);
                double x = Float.intBitsToFloat(highBits);
                double sinX = Math.sin(durationMs) * x;
                double y = Float.intBitsToFloat(lowBits);
                // y' = x·sin + y·cos. With 90 degrees and (1, 0), y' is about 1, so the offset
                // turns into (0, 1).
                float dx2 = (float) (Math.cos(durationMs) * y + sinX);
                long rotatedBits = Float.floatToRawIntBits(offsetValue);
                // Repacks the rotated x into the high half and y into the low half. It then adds
                // `PackedOffset.minus(PackedOffset.times(p3, p1), p2)`, so the stored value
                // combines the rotated `p1` with `p1` scaled by `p3` minus `p2`.
                long packedOffset3 = PackedOffset.plus(Float.floatToRawIntBits(dx2) & 4294967295L | rotatedBits << 32, PackedOffset.minus(PackedOffset.times(rotationDegrees, packedOffset.packedValue), packedOffset2.packedValue));
                // Overwrites `visibleState` with the new offset; both sub-cases below read from or
                // act after this write.
                fontStateProvider.setValue(new PackedOffset(packedOffset3));
                // Compared for exact float equality: only a factor of exactly 1.0 takes the
                // progress path, and any other value changes the scale instead.
                if (rotationDegrees == 1.0f) {
                    // Only the x half of the stored offset is used; a zero x leaves progress and
                    // the callback untouched.
                    if (Float.intBitsToFloat((int) (((PackedOffset) fontStateProvider.getValue()).packedValue >> 32)) != 0.0f) {
                        // Accumulates x into the shared progress float, so successive calls add
                        // their x values together.
                        progressSource.setFloatValue(progressSource.getFloatValue() + Float.intBitsToFloat((int) (((PackedOffset) fontStateProvider.getValue()).packedValue >> 32)));
                        // progress = base + (accumulated / (`brush` × scale)) × 10000, truncated
                        // to int. For example, accumulated 50, `brush` 2 and scale 5 give 5 ×
                        // 10000 = 50000, and a base of 1000 gives 51000.
                        int progress = layoutSize.getIntValue() + ((int) (progressSource.getFloatValue() / (brush.getFloatValue() * ((Number) scaleArg.getValue()).intValue()) * 10.0d * 1000.0d));
                        int duration = layoutSize2.getIntValue();
                        // Caps progress at the `secondPanel` duration. Continuing the example, a
                        // duration of 30000 reduces 51000 to 30000.
                        if (progress > duration) {
                            progress = duration;
                        }
                        // Negative results are reported as 0, so the handler only ever receives
                        // values in 0 to duration when duration is not negative.
                        function02.invoke(Integer.valueOf(progress > 0 ? progress : 0));
                    }
                } else {
                    int desired = layoutSize3.getIntValue();
                    // The candidate scale is the current scale times `p3`, rounded. For example,
                    // 100 × 1.5 gives 150.
                    int calculated = MathUtils.roundToInt(((Number) scaleArg.getValue()).intValue() * rotationDegrees);
                    int total = layoutSize4.getIntValue();
                    // Caps the candidate at the `descText` bound. With 150 and a total of 120 this
                    // gives 120.
                    int segmentStart = calculated > total ? total : calculated;
                    // Then raises it to at least the `titleText` bound. With 120 and a desired
                    // value of 130 the result is 130; when the bounds cross, the lower bound wins.
                    int baseWidth = desired >= segmentStart ? desired : segmentStart;
                    MutableState2 mutableState = SettingsStore.pageSize;
                    Object expected;
                    Object value;
                    // Rereads the current page size each attempt and repeats until
                    // `StateUpdates.tryUpdate` reports success with `baseWidth`.
                    do {
                        expected = value = mutableState.getValue();
                    } while (!StateUpdates.tryUpdate((Number) value, baseWidth, mutableState, expected));
                    // Persists the chosen value under "wave_scale_rate" after the in-memory state
                    // has been updated.
                    MMKV store = AppUtils2.mmkv;
                    if (store != null) {
                        store.putInt("wave_scale_rate", baseWidth);
                    } else {
                        // When the MMKV instance was never set, this reports it as uninitialized.
                        // The following `throw null` means the method never returns normally on
                        // this path.
                        BrushEquality.throwUninitialized("mmkv");
                        throw null;
                    }
                }
                // Both sub-cases of branch 1 end here, after either the progress callback or the
                // scale update.
                return unit;
        }
    }

    /**
     * Transform-handler constructor (branch 1). The parameter order differs from the field order:
     * `scaleState` is the sixth argument, and `titleText` and `descText` receive the lower and
     * upper scale bounds.
     */
    public OnboardingScreenLambda(ValueHandler scope, FontStateProvider visibleState, ProgressSource onSubmit, LayoutSize onCancel, FloatHolder firstPanel, FontStateProvider scaleState, LayoutSize secondPanel, LayoutSize titleText, LayoutSize descText) {
        this.branch = (byte) 1;
        this.scope = scope;
        this.visibleState = visibleState;
        this.onSubmit = onSubmit;
        this.onCancel = onCancel;
        this.firstPanel = firstPanel;
        this.scaleState = scaleState;
        this.secondPanel = secondPanel;
        this.titleText = titleText;
        this.descText = descText;
    }
}
