/*
 * Draws one of three settings screens through a single Combiner, and which one is fixed by the
 * kind byte that each of the three constructors sets. Kind 0 lays out an account card with avatar,
 * nickname and country rows, then change-password, sign-out and delete-account rows. Kind 1 lays
 * out a password form: an original-password row that appears only when a Boolean state is true,
 * new and confirm rows, and a confirm button. Kind 2 lays out a list of MarkModel rows, or an
 * empty message. The same ten fields hold different objects for each kind, and combine casts them
 * back to what its branch expects. Each branch emits nested layout nodes on the ComposerScope and
 * keeps its handlers in remembered slots, so they survive later passes.
 */
package unnamed;

import android.content.Context;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import com.norlalix.aum.R;
import com.norlalix.aum.database.MarkModel;

import java.util.List;

/**
 * Implements combine so a caller can pass a layout scope, a composer and change flags. An instance
 * holds only the values captured by its constructor and keeps nothing produced while drawing.
 */
public final class SettingsContentLambda implements Combiner {
    /**
     * Selects the branch in combine and is 0, 1 or 2 according to the constructor used. The field
     * is final, so one instance always renders the same screen. Only 0 and 1 have their own case;
     * every other value takes the list branch.
     */
    public final byte kind;
    /**
     * Holds a Navigator for kind 0, a Function0 for kind 1 and the List of marks for kind 2.
     * combine casts it to the type its branch expects, so a wrong type passed to a constructor
     * only fails, with a ClassCastException, when the screen is drawn.
     */
    public final Object navigator;
    /**
     * Coroutine scope that every kind hands to one cached handler: the avatar click in kind 0, the
     * confirm action in kind 1 and the per-mark pointer handler in kind 2. In each case a change
     * of instance is one of the inputs that forces that handler to be rebuilt.
     */
    public final CoroutineScope navGroup;
    /**
     * A Context for kinds 0 and 1. For kind 2 it holds the Action1 press callback that each mark's
     * pointer handler receives.
     */
    public final Object context;
    /**
     * For kind 0, the delete-account dialog state. For kind 1, the Boolean state read as the
     * confirm button's enabled flag and passed to every password input callback. For kind 2, the
     * Function0 done callback.
     */
    public final Object stateF;
    /**
     * For kind 0, the state handed to the avatar click action. For kind 1, the dialog state handed
     * to the confirm action. For kind 2, the Action1 bound to each mark as its first callback.
     */
    public final Object stateH;
    /**
     * For kind 0, read as a LiveFlag whose value is cast to the avatar URL String. For kind 1, the
     * result state given to the confirm action. For kind 2, the Action1 bound to each mark as its
     * second callback.
     */
    public final Object stateK;
    /**
     * For kind 0, holds a UserProfile, possibly null, from which the nickname is read. For kind 1,
     * holds the Boolean that decides whether the original-password row is shown. For kind 2, holds
     * a PlayerState whose value is the position passed to every mark row.
     */
    public final FontStateProvider userState;
    /**
     * For kind 0, passed to the avatar click action. For kind 1, the text of the original-password
     * field. For kind 2, passed to each mark's click action.
     */
    public final FontStateProvider originPasswordState;
    /**
     * For kind 0, the state that the nickname row's click handler is built on, also passed to the
     * avatar action. For kind 1, the new-password text. For kind 2, passed to each mark's click
     * action.
     */
    public final FontStateProvider newPasswordState;
    /**
     * For kind 0, the country String shown in the last card row. For kind 1, the confirm-password
     * text. For kind 2, passed to each mark's click action.
     */
    public final FontStateProvider countryState;

    /**
     * Creates the account screen, kind 0. The providers are not stored in argument order. The
     * third goes to stateK and is later read as the avatar URL. The fourth goes to
     * newPasswordState and the fifth to countryState. The sixth goes to stateF, used as the
     * delete-account dialog state, and the seventh to stateH, handed to the avatar action.
     */
    public SettingsContentLambda(Navigator navigator, Context context, CoroutineScope coroutineScope, FontStateProvider fontStateProvider, FontStateProvider fontStateProvider2, FontStateProvider fontStateProvider3, FontStateProvider fontStateProvider4, FontStateProvider fontStateProvider5, FontStateProvider fontStateProvider6, FontStateProvider fontStateProvider7) {
        this.kind = (byte) 0;
        this.navigator = navigator;
        this.context = context;
        this.navGroup = coroutineScope;
        this.userState = fontStateProvider;
        this.originPasswordState = fontStateProvider2;
        this.stateK = fontStateProvider3;
        this.newPasswordState = fontStateProvider4;
        this.countryState = fontStateProvider5;
        this.stateF = fontStateProvider6;
        this.stateH = fontStateProvider7;
    }

    /**
     * Creates the password form, kind 1. The fifth provider becomes stateF, the confirm button's
     * enabled state. The sixth becomes stateH and the seventh stateK; the confirm action receives
     * both. function0 is stored in the navigator field and also goes to the confirm action.
     */
    public SettingsContentLambda(FontStateProvider fontStateProvider, FontStateProvider fontStateProvider2, FontStateProvider fontStateProvider3, FontStateProvider fontStateProvider4, FontStateProvider fontStateProvider5, CoroutineScope coroutineScope, FontStateProvider fontStateProvider6, Context context, Function0 function0, FontStateProvider fontStateProvider7) {
        this.kind = (byte) 1;
        this.userState = fontStateProvider;
        this.originPasswordState = fontStateProvider2;
        this.newPasswordState = fontStateProvider3;
        this.countryState = fontStateProvider4;
        this.stateF = fontStateProvider5;
        this.navGroup = coroutineScope;
        this.stateH = fontStateProvider6;
        this.context = context;
        this.navigator = function0;
        this.stateK = fontStateProvider7;
    }

    /**
     * Creates the mark list, kind 2. The list should contain only MarkModel items, because combine
     * iterates it as List<MarkModel>. The first provider must hold a PlayerState, and the other
     * three are passed unchanged into each mark's click action.
     */
    public SettingsContentLambda(List list, CoroutineScope coroutineScope, Action1 action1, Function0 function0, Action1 action12, Action1 action13, FontStateProvider fontStateProvider, FontStateProvider fontStateProvider2, FontStateProvider fontStateProvider3, FontStateProvider fontStateProvider4) {
        this.kind = (byte) 2;
        this.navigator = list;
        this.navGroup = coroutineScope;
        this.context = action1;
        this.stateF = function0;
        this.stateH = action12;
        this.stateK = action13;
        this.userState = fontStateProvider;
        this.originPasswordState = fontStateProvider2;
        this.newPasswordState = fontStateProvider3;
        this.countryState = fontStateProvider4;
    }

    /**
     * Runs one composition pass for the stored kind and always returns Unit.INSTANCE. scope is the
     * layout receiver: InnerPadding for kinds 0 and 1, BoxScope for kind 2. composer is the
     * ComposerScope and flags is a boxed Integer of change bits. Each branch either emits its
     * whole tree or calls skipToGroupEnd.
     */
    @Override
    public final Object combine(Object scope, Object composer, Object flags) {
        byte kind = this.kind;
        // rememberedValue returns this sentinel for a slot that has never been written. Each
        // cached handler below is created when it sees the sentinel, and in some cases also when a
        // tracked input has changed.
        ComposerEmpty empty = ComposerConstants.EMPTY;
        Unit unit = Unit.INSTANCE;
        // The fields are copied to locals once, so each branch can cast the same slot to the type
        // it needs.
        Object kArg = this.stateK;
        Object hArg = this.stateH;
        Object fArg = this.stateF;
        Object contextArg = this.context;
        Object navigatorArg = this.navigator;
        switch (kind) {
            case 0:
                {
                    // These casts assume the kind 0 constructor's arguments. kArg must really be a
                    // LiveFlag even though stateK is declared as Object.
                    Navigator navigator = (Navigator) navigatorArg;
                    Context context = (Context) contextArg;
                    LiveFlag avatarUrl = (LiveFlag) kArg;
                    FontStateProvider deleteAccountDialog = (FontStateProvider) fArg;
                    FontStateProvider uploadState = (FontStateProvider) hArg;
                    InnerPadding padding = (InnerPadding) scope;
                    ComposerScope composerScope = (ComposerScope) composer;
                    int intValue = (Integer) flags;
                    // When the caller left both bits of 6 clear, the branch checks padding itself:
                    // it ORs in 4 if padding changed and 2 if it did not. Example: flags 0 with
                    // unchanged padding makes intValue 2.
                    if ((intValue & 6) == 0) {
                        intValue |= composerScope.changed(padding) ? 4 : 2;
                    }
                    // Continuing the example, 2 & 0x13 is 2, which is not 18, so the second
                    // argument is true. Only a value whose 0x13 bits are exactly 18 (bits 2 and 16
                    // set, bit 1 clear) passes false. The result of shouldRun picks between
                    // building the tree and skipToGroupEnd.
                    if (composerScope.shouldRun(intValue & 1, (intValue & 0x13) != 18)) {
                        ModifierFactory base = ModifierFactory.BASE;
                        // Outer column, built from the inside out: the scaffold padding is
                        // applied, the column fills the maximum size, it scrolls vertically with a
                        // remembered scroll state, and extra edge padding of 10 and 20 is added.
                        ModifierChain columnModifier = PaddingModifiers.paddingEdges(ScrollHelper.scrollVertically(PaddingModifiers.withPadding(base, padding).then(SizeModifiers.FILL_MAX_SIZE), ScrollHelper.rememberScroll(composerScope), 14), 0.0F, 10.0F, 0.0F, 20.0F, 5);
                        VerticalArrangement top = PaddingModifiers.TOP;
                        HorizontalAlignment start = MediaHelper.START;
                        ColumnPolicy columnPolicy = BoxLayouts.columnPolicy(top, start, composerScope, 0);
                        // The key hash, the current locals and the materialized modifier are read
                        // before startNode, so they belong to the node about to open. Every nested
                        // node below repeats the same sequence: read, start, create or reuse, then
                        // set.
                        int hashCode = Long.hashCode(composerScope.compoundKeyHash);
                        LocalsMap locals = composerScope.currentLocals();
                        ModifierChain materialized = ComposeHelpers.materializeModifier(composerScope, columnModifier);
                        ClipShape nodeFactory = DesignTokens.NODE_FACTORY;
                        composerScope.startNode();
                        // inserting is true on the first pass at this position, so the node is
                        // created with the factory. On later passes the existing node is reused,
                        // and only the setters below refresh it.
                        if (composerScope.inserting) {
                            composerScope.createNode(nodeFactory);
                        } else {
                            composerScope.useNode();
                        }
                        CompositionKey setPolicy = DesignTokens.SET_MEASURE_POLICY;
                        // The policy, locals, key hash, hook and modifier are applied in this
                        // order. Nested nodes repeat it, with CanvasUtils.setHashAndKey combining
                        // the hash and hook steps.
                        ComposerSetters.set(setPolicy, composerScope, columnPolicy);
                        CompositionKey setLocals = DesignTokens.SET_LOCALS;
                        ComposerSetters.set(setLocals, composerScope, locals);
                        Integer keyHash = hashCode;
                        CompositionKey setKeyHash = DesignTokens.SET_KEY_HASH;
                        ComposerSetters.set(setKeyHash, composerScope, keyHash);
                        NodeHook nodeHook = DesignTokens.NODE_HOOK;
                        ComposerSetters.applyHook(composerScope, nodeHook);
                        CompositionKey setModifier = DesignTokens.SET_MODIFIER;
                        ComposerSetters.set(setModifier, composerScope, materialized);
                        // Card: full width with symmetric padding of 20 and 0, the theme
                        // background with 12-rounded corners, and a 0.33-wide border in the theme
                        // border color using the same shape.
                        ModifierChain cardModifier = AppHelpers.border(AppHelpers.background(PaddingModifiers.paddingSymmetric(SizeModifiers.fillWidth(base, 1.0F), 20.0F, 0.0F, 2), ThemeHelpers.colors(composerScope).background, DpFactory.rounded(12.0F)), 0.33F,
                                ThemeHelpers.colors(composerScope).border, DpFactory.rounded(12.0F));
                        ColumnPolicy cardPolicy = BoxLayouts.columnPolicy(top, start, composerScope, 0);
                        int cardHash = Long.hashCode(composerScope.compoundKeyHash);
                        LocalsMap cardLocals = composerScope.currentLocals();
                        ModifierChain cardMaterialized = ComposeHelpers.materializeModifier(composerScope, cardModifier);
                        composerScope.startNode();
                        if (composerScope.inserting) {
                            composerScope.createNode(nodeFactory);
                        } else {
                            composerScope.useNode();
                        }
                        ComposerSetters.set(setPolicy, composerScope, cardPolicy);
                        ComposerSetters.set(setLocals, composerScope, cardLocals);
                        CanvasUtils.setHashAndKey(cardHash, composerScope, setKeyHash, composerScope, nodeHook);
                        ComposerSetters.set(setModifier, composerScope, cardMaterialized);
                        VerticalAlignment centerVertically = MediaHelper.CENTER_VERTICALLY;
                        // Avatar row: 50 tall, with a border on its bottom side that separates it
                        // from the nickname row.
                        ModifierChain avatarRowBase = ThemeHelpers.borderSide(SizeModifiers.height(base, 50.0F), "bottom", ThemeHelpers.colors(composerScope).border);
                        // The bitwise | instead of || makes every changed call run on every pass.
                        // With || an early true would skip the later calls, so their comparisons
                        // would not happen on that pass. The handler is rebuilt when navigator,
                        // context, the coroutine scope or userState changes.
                        boolean changed = composerScope.changed(navigator) | composerScope.changedInstance(context);
                        CoroutineScope coroutineScope = this.navGroup;
                        boolean changed1 = changed | composerScope.changedInstance(coroutineScope);
                        FontStateProvider userState = this.userState;
                        boolean changed2 = changed1 | composerScope.changed(userState);
                        Object avatarClick = composerScope.rememberedValue();
                        FontStateProvider nicknameDialog = this.newPasswordState;
                        if (changed2 || avatarClick == empty) {
                            // The handler captures the nickname dialog state and the upload state
                            // together with the user and navigation values. It is kept as a
                            // Function0 and reused until one of the tracked inputs changes.
                            avatarClick = new AvatarClickAction(navigator, context, this.originPasswordState, coroutineScope, userState, uploadState, nicknameDialog);
                            composerScope.updateRememberedValue(avatarClick);
                        }
                        // The cached handler is installed as the row's click action before the
                        // symmetric padding is applied, so a tap anywhere on the 50-tall row runs
                        // it.
                        ModifierChain avatarRowModifier = PaddingModifiers.paddingSymmetric(ThemeHelpers.clickable(avatarRowBase, (Function0) avatarClick), 10.0F, 0.0F, 2);
                        HorizontalArrangement rowStart = PaddingModifiers.START;
                        RowPolicy avatarRowPolicy = ColorSchemeFactory.boxMeasure(rowStart, centerVertically, composerScope, 48);
                        int avatarRowHash = Long.hashCode(composerScope.compoundKeyHash);
                        LocalsMap avatarRowLocals = composerScope.currentLocals();
                        ModifierChain avatarRowMaterialized = ComposeHelpers.materializeModifier(composerScope, avatarRowModifier);
                        composerScope.startNode();
                        if (composerScope.inserting) {
                            composerScope.createNode(nodeFactory);
                        } else {
                            composerScope.useNode();
                        }
                        ComposerSetters.set(setPolicy, composerScope, avatarRowPolicy);
                        ComposerSetters.set(setLocals, composerScope, avatarRowLocals);
                        CanvasUtils.setHashAndKey(avatarRowHash, composerScope, setKeyHash, composerScope, nodeHook);
                        ComposerSetters.set(setModifier, composerScope, avatarRowMaterialized);
                        // Shows the avatar caption from the string resource. Every other argument
                        // is a zero, a null, or the trailing value 32766, the same shape as the
                        // nickname caption.
                        ComposeUtils.TimelineSlider(StringUtils.resource(R.string.setting__avatar, composerScope), null, 0L, 0L, null, false, 0, null, 0L, null, 0, 0L,
                                0, null, composerScope, 0, 0, 32766);
                        DividerRenderer.spacer(composerScope, new CornerElement(1.0F, true));
                        // The avatar is 40 in size and clipped to a circle. Its source is the
                        // LiveFlag's current value cast to String. The avatar_dark drawable is
                        // passed as the painter argument, with the description "avatar" and crop
                        // scaling.
                        FlowUtils.asyncImage(RoomTransactions.clip(SizeModifiers.size(base, 40.0F), DpFactory.CIRCLE), (String) avatarUrl.getValue(), ThemeHelpers.painter(R.drawable.avatar_dark, composerScope),
                                "avatar", ScaleSource.CROP, composerScope, 28160);
                        ModifierChain arrowModifier = PaddingModifiers.paddingEdges(base, 10.0F, 0.0F, 0.0F, 0.0F, 14);
                        IconVector rowArrow = ComposeSettingsViewKt.ROW_ARROW;
                        ComposeModifiers.icon(rowArrow, arrowModifier, ComposeUiKt.intToPacked(13), ThemeHelpers.colors(composerScope).iconTint, composerScope, 438, 0);
                        // Closes the avatar row node, so the next row becomes a sibling inside the
                        // card.
                        composerScope.end(true);
                        ModifierChain nicknameRowBase = ThemeHelpers.borderSide(SizeModifiers.height(base, 50.0F), "bottom", ThemeHelpers.colors(composerScope).border);
                        Object nicknameClick = composerScope.rememberedValue();
                        // This handler has no change check. It is created on the first pass and
                        // then reused on every later pass.
                        if (nicknameClick == empty) {
                            nicknameClick = new StateLambda(nicknameDialog, (byte) 23);
                            composerScope.updateRememberedValue(nicknameClick);
                        }
                        ModifierChain nicknameRowModifier = PaddingModifiers.paddingSymmetric(ThemeHelpers.clickable(nicknameRowBase, (Function0) nicknameClick), 10.0F, 0.0F, 2);
                        RowPolicy nicknameRowPolicy = ColorSchemeFactory.boxMeasure(rowStart, centerVertically, composerScope, 48);
                        int nicknameRowHash = Long.hashCode(composerScope.compoundKeyHash);
                        LocalsMap nicknameRowLocals = composerScope.currentLocals();
                        ModifierChain nicknameRowMaterialized = ComposeHelpers.materializeModifier(composerScope, nicknameRowModifier);
                        composerScope.startNode();
                        if (composerScope.inserting) {
                            composerScope.createNode(nodeFactory);
                        } else {
                            composerScope.useNode();
                        }
                        ComposerSetters.set(setPolicy, composerScope, nicknameRowPolicy);
                        ComposerSetters.set(setLocals, composerScope, nicknameRowLocals);
                        CanvasUtils.setHashAndKey(nicknameRowHash, composerScope, setKeyHash, composerScope, nodeHook);
                        ComposerSetters.set(setModifier, composerScope, nicknameRowMaterialized);
                        ComposeUtils.TimelineSlider(StringUtils.resource(R.string.setting__nickname, composerScope), null, 0L, 0L, null, false, 0, null, 0L, null, 0,
                                0L, 0, null, composerScope, 0, 0, 32766);
                        DividerRenderer.spacer(composerScope, new CornerElement(1.0F, true));
                        // A null profile and a null nickname both fall back to an empty string, so
                        // the row still shows without a value.
                        UserProfile user = (UserProfile) userState.getValue();
                        String str;
                        if (user == null || (str = user.nickname) == null) {
                            str = "";
                        }
                        // The nickname is shown in the secondary text color, which sets it apart
                        // from the caption before it.
                        ComposeUtils.TimelineSlider(str, null, ThemeHelpers.colors(composerScope).secondaryText, 0L, null, false, 0, null, 0L, null, 0, 0L, 0, null, composerScope, 0, 0,
                                32762);
                        ComposeModifiers.icon(rowArrow, PaddingModifiers.paddingEdges(base, 10.0F, 0.0F, 0.0F, 0.0F, 14), ComposeUiKt.intToPacked(13), ThemeHelpers.colors(composerScope).iconTint, composerScope, 438, 0);
                        composerScope.end(true);
                        // The country row is the last row in the card. It has neither a bottom
                        // border nor a click handler, so it only displays the value.
                        ModifierChain countryRowModifier = PaddingModifiers.paddingSymmetric(SizeModifiers.height(SizeModifiers.fillWidth(base, 1.0F), 50.0F), 10.0F, 0.0F, 2);
                        RowPolicy countryRowPolicy = ColorSchemeFactory.boxMeasure(rowStart, centerVertically, composerScope, 48);
                        int countryRowHash = Long.hashCode(composerScope.compoundKeyHash);
                        LocalsMap countryRowLocals = composerScope.currentLocals();
                        ModifierChain countryRowMaterialized = ComposeHelpers.materializeModifier(composerScope, countryRowModifier);
                        composerScope.startNode();
                        if (composerScope.inserting) {
                            composerScope.createNode(nodeFactory);
                        } else {
                            composerScope.useNode();
                        }
                        ComposerSetters.set(setPolicy, composerScope, countryRowPolicy);
                        ComposerSetters.set(setLocals, composerScope, countryRowLocals);
                        CanvasUtils.setHashAndKey(countryRowHash, composerScope, setKeyHash, composerScope, nodeHook);
                        ComposerSetters.set(setModifier, composerScope, countryRowMaterialized);
                        ModifierChain countryLabelModifier = PaddingModifiers.paddingEdges(base, 0.0F, 0.0F, 10.0F, 0.0F, 11);
                        // The caption gets padding of 10 on one edge, so it keeps a gap before the
                        // value that follows.
                        ComposeUtils.TimelineSlider(StringUtils.resource(R.string.country_region, composerScope), countryLabelModifier, 0L, 0L, null, false, 0, null, 0L, null, 0, 0L,
                                0, null, composerScope, 48, 0, 32764);
                        CornerElement countryWeight = new CornerElement(1.0F, true);
                        // The country value is cast to String from countryState. The same
                        // CornerElement(1.0F, true) used as a spacer in the rows above is passed
                        // here as the value's modifier argument.
                        ComposeUtils.TimelineSlider((String) this.countryState.getValue(), countryWeight, ThemeHelpers.colors(composerScope).secondaryText, 0L, null, false, 0, null, 0L, null, 6, 0L, 0,
                                null, composerScope, 0, 0, 30712);
                        // The first end closes the country row and the second closes the card. The
                        // three action rows below are therefore placed in the outer column,
                        // outside the card.
                        composerScope.end(true);
                        composerScope.end(true);
                        // The change-password and sign-out rows each get a SettingsAction that is
                        // created once and never rebuilt. Their bytes 5 and 6 are the only
                        // difference between them.
                        String changePassword = StringUtils.resource(R.string.setting__change_password, composerScope);
                        Object changePasswordClick = composerScope.rememberedValue();
                        if (changePasswordClick == empty) {
                            changePasswordClick = new SettingsAction((byte) 5);
                            composerScope.updateRememberedValue(changePasswordClick);
                        }
                        ComposeUtils2.actionRow(changePassword, (Function0) changePasswordClick, composerScope, 48);
                        String signOut = StringUtils.resource(R.string.setting__sign_out_current_account, composerScope);
                        Object signOutClick = composerScope.rememberedValue();
                        if (signOutClick == empty) {
                            signOutClick = new SettingsAction((byte) 6);
                            composerScope.updateRememberedValue(signOutClick);
                        }
                        ComposeUtils2.actionRow(signOut, (Function0) signOutClick, composerScope, 48);
                        String deleteAccount = StringUtils.resource(R.string.setting_delete_account, composerScope);
                        Object deleteAccountClick = composerScope.rememberedValue();
                        if (deleteAccountClick == empty) {
                            // The delete-account row's handler wraps the delete-account dialog
                            // state from stateF, in the same way the nickname row wraps its own
                            // dialog state.
                            deleteAccountClick = new StateLambda(deleteAccountDialog, (byte) 24);
                            composerScope.updateRememberedValue(deleteAccountClick);
                        }
                        ComposeUtils2.actionRow(deleteAccount, (Function0) deleteAccountClick, composerScope, 48);
                        // Closes the outer column opened before the card. Together with the card
                        // and the three row ends, this balances every startNode in this branch.
                        composerScope.end(true);
                    } else {
                        // Taken when shouldRun returns false. The tree from the previous pass is
                        // left untouched.
                        composerScope.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    // These casts assume the kind 1 constructor's arguments. kArg must be a
                    // FontStateProvider here, whereas in kind 0 it is a LiveFlag.
                    FontStateProvider submitEnabled = (FontStateProvider) fArg;
                    FontStateProvider dialogState = (FontStateProvider) hArg;
                    Context context = (Context) contextArg;
                    Function0 function0 = (Function0) navigatorArg;
                    FontStateProvider resultState = (FontStateProvider) kArg;
                    InnerPadding padding = (InnerPadding) scope;
                    ComposerScope composerScope = (ComposerScope) composer;
                    int intValue = (Integer) flags;
                    HorizontalArrangement rowStart = PaddingModifiers.START;
                    VerticalAlignment centerVertically = MediaHelper.CENTER_VERTICALLY;
                    // This is the same padding check as in kind 0: OR in 4 when padding changed
                    // and 2 when it did not, unless the caller already set a bit of 6.
                    if ((intValue & 6) == 0) {
                        intValue |= composerScope.changed(padding) ? 4 : 2;
                    }
                    if (composerScope.shouldRun(intValue & 1, (intValue & 0x13) != 18)) {
                        ModifierFactory base = ModifierFactory.BASE;
                        // Unlike kind 0, this column fills only the width. It still applies the
                        // scaffold padding, scrolls vertically, and adds edge padding of 20.
                        ModifierChain columnModifier = PaddingModifiers.paddingEdges(ScrollHelper.scrollVertically(SizeModifiers.fillWidth(PaddingModifiers.withPadding(base, padding), 1.0F), ScrollHelper.rememberScroll(composerScope), 14), 0.0F, 20.0F, 0.0F, 20.0F, 5);
                        VerticalArrangement top = PaddingModifiers.TOP;
                        HorizontalAlignment start = MediaHelper.START;
                        ColumnPolicy columnPolicy = BoxLayouts.columnPolicy(top, start, composerScope, 0);
                        int hashCode = Long.hashCode(composerScope.compoundKeyHash);
                        LocalsMap locals = composerScope.currentLocals();
                        ModifierChain materialized = ComposeHelpers.materializeModifier(composerScope, columnModifier);
                        ClipShape nodeFactory = DesignTokens.NODE_FACTORY;
                        composerScope.startNode();
                        if (composerScope.inserting) {
                            composerScope.createNode(nodeFactory);
                        } else {
                            composerScope.useNode();
                        }
                        CompositionKey setPolicy = DesignTokens.SET_MEASURE_POLICY;
                        ComposerSetters.set(setPolicy, composerScope, columnPolicy);
                        CompositionKey setLocals = DesignTokens.SET_LOCALS;
                        ComposerSetters.set(setLocals, composerScope, locals);
                        Integer keyHash = hashCode;
                        CompositionKey setKeyHash = DesignTokens.SET_KEY_HASH;
                        ComposerSetters.set(setKeyHash, composerScope, keyHash);
                        NodeHook nodeHook = DesignTokens.NODE_HOOK;
                        ComposerSetters.applyHook(composerScope, nodeHook);
                        CompositionKey setModifier = DesignTokens.SET_MODIFIER;
                        ComposerSetters.set(setModifier, composerScope, materialized);
                        ModifierChain cardBase = PaddingModifiers.paddingSymmetric(SizeModifiers.fillWidth(base, 1.0F), 20.0F, 0.0F, 2);
                        PaletteLocal palette = ThemeLocals.LOCAL_COLORS;
                        // This card reads its colors directly from the LOCAL_COLORS local and uses
                        // cardBackground, not the plain background that kind 0's card uses.
                        ModifierChain cardModifier = AppHelpers.border(AppHelpers.background(cardBase, ((ColorSpec) composerScope.consume(palette)).cardBackground, DpFactory.rounded(12.0F)), 0.33F, ((ColorSpec) composerScope.consume(palette)).border,
                                DpFactory.rounded(12.0F));
                        ColumnPolicy cardPolicy = BoxLayouts.columnPolicy(top, start, composerScope, 0);
                        int cardHash = Long.hashCode(composerScope.compoundKeyHash);
                        LocalsMap cardLocals = composerScope.currentLocals();
                        ModifierChain cardMaterialized = ComposeHelpers.materializeModifier(composerScope, cardModifier);
                        composerScope.startNode();
                        if (composerScope.inserting) {
                            composerScope.createNode(nodeFactory);
                        } else {
                            composerScope.useNode();
                        }
                        ComposerSetters.set(setPolicy, composerScope, cardPolicy);
                        ComposerSetters.set(setLocals, composerScope, cardLocals);
                        CanvasUtils.setHashAndKey(cardHash, composerScope, setKeyHash, composerScope, nodeHook);
                        ComposerSetters.set(setModifier, composerScope, cardMaterialized);
                        FontStateProvider userState = this.userState;
                        // userState holds a Boolean here. If its value is null, unboxing throws a
                        // NullPointerException and the form is not drawn.
                        boolean showOriginPassword = (Boolean) userState.getValue();
                        FontStateProvider originPasswordState = this.originPasswordState;
                        FontStateProvider newPasswordState = this.newPasswordState;
                        FontStateProvider confirmPasswordState = this.countryState;
                        // Each branch opens a replace group with its own key, and the hidden case
                        // opens an empty one. When showOriginPassword changes, one group replaces
                        // the other, and the rows after it stay in the same structural position.
                        if (showOriginPassword) {
                            composerScope.startReplaceGroup(781456320);
                            ModifierChain originRowModifier = PaddingModifiers.paddingEdges(ThemeHelpers.borderSide(SizeModifiers.height(base, 50.0F), "bottom", ((ColorSpec) composerScope.consume(palette)).border), 10.0F, 0.0F, 0.0F,
                                    0.0F, 14);
                            RowPolicy originRowPolicy = ColorSchemeFactory.boxMeasure(rowStart, centerVertically, composerScope, 48);
                            int originRowHash = Long.hashCode(composerScope.compoundKeyHash);
                            LocalsMap originRowLocals = composerScope.currentLocals();
                            ModifierChain originRowMaterialized = ComposeHelpers.materializeModifier(composerScope, originRowModifier);
                            composerScope.startNode();
                            if (composerScope.inserting) {
                                composerScope.createNode(nodeFactory);
                            } else {
                                composerScope.useNode();
                            }
                            ComposerSetters.set(setPolicy, composerScope, originRowPolicy);
                            ComposerSetters.set(setLocals, composerScope, originRowLocals);
                            CanvasUtils.setHashAndKey(originRowHash, composerScope, setKeyHash, composerScope, nodeHook);
                            ComposerSetters.set(setModifier, composerScope, originRowMaterialized);
                            // The row caption is the resource string with ":" appended, padded on
                            // one edge by 4 before the field.
                            ComposeUtils.TimelineSlider(StringStringsKt.concat(StringUtils.resource(R.string.setting__origin_password, composerScope), ":"),
                                    PaddingModifiers.paddingEdges(base, 0.0F, 0.0F, 4.0F, 0.0F, 11), 0L, 0L, null, false, 0, null, 0L, null, 0, 0L,
                                    0, null, composerScope, 48, 0, 32764);
                            CornerElement cornerElement = new CornerElement(1.0F, true);
                            // The field shows the current text of the original-password state.
                            // Each change goes to the remembered PasswordInputChange, which is
                            // handed that state.
                            String originPassword = (String) originPasswordState.getValue();
                            TextStyle textStyle = new TextStyle(0L, 0L, null, null, 0L, null, 6, 0L, 16744447);
                            // A new PasswordMask is built on every pass, so the field's text is
                            // shown through a fresh mask each time.
                            PasswordMask passwordMask = new PasswordMask();
                            KeyboardSettings keyboardSettings = PaddingModifiers.defaultKeyboard();
                            Object onOriginChange = composerScope.rememberedValue();
                            // Each field's callback takes its own state first, then the other two
                            // password states, then the enabled state, and ends with a byte of 0,
                            // 1 or 2 for original, new and confirm. These callbacks are created
                            // only once.
                            if (onOriginChange == empty) {
                                onOriginChange = new PasswordInputChange(originPasswordState, newPasswordState, confirmPasswordState, submitEnabled, (byte) 0);
                                composerScope.updateRememberedValue(onOriginChange);
                            }
                            DividerRenderer.textField(originPassword, (Action1) onOriginChange, cornerElement, false, textStyle, null, null, passwordMask, null, null, false, 0, 0, null, null,
                                    null, keyboardSettings, composerScope, 48, 0, 3072, 8372184);
                            composerScope.end(true);
                            // end(true) closes the original-password row node, and end(false)
                            // closes the replace group that wraps it.
                            composerScope.end(false);
                        } else {
                            // This empty group keeps group structure when the original-password
                            // row is hidden. Nothing is drawn for it.
                            composerScope.startReplaceGroup(783562832);
                            composerScope.end(false);
                        }
                        // The new-password row is always shown. It has a bottom border like the
                        // original-password row but no click handler.
                        ModifierChain newRowModifier = PaddingModifiers.paddingEdges(ThemeHelpers.borderSide(SizeModifiers.height(base, 50.0F), "bottom", ((ColorSpec) composerScope.consume(palette)).border), 10.0F, 0.0F, 0.0F, 0.0F,
                                14);
                        RowPolicy newRowPolicy = ColorSchemeFactory.boxMeasure(rowStart, centerVertically, composerScope, 48);
                        int newRowHash = Long.hashCode(composerScope.compoundKeyHash);
                        LocalsMap newRowLocals = composerScope.currentLocals();
                        ModifierChain newRowMaterialized = ComposeHelpers.materializeModifier(composerScope, newRowModifier);
                        composerScope.startNode();
                        if (composerScope.inserting) {
                            composerScope.createNode(nodeFactory);
                        } else {
                            composerScope.useNode();
                        }
                        ComposerSetters.set(setPolicy, composerScope, newRowPolicy);
                        ComposerSetters.set(setLocals, composerScope, newRowLocals);
                        CanvasUtils.setHashAndKey(newRowHash, composerScope, setKeyHash, composerScope, nodeHook);
                        ComposerSetters.set(setModifier, composerScope, newRowMaterialized);
                        ComposeUtils.TimelineSlider(StringStringsKt.concat(StringUtils.resource(R.string.setting__insert_password, composerScope), ":"),
                                PaddingModifiers.paddingEdges(base, 0.0F, 0.0F, 4.0F, 0.0F, 11), 0L, 0L, null, false, 0, null, 0L, null, 0, 0L, 0,
                                null, composerScope, 48, 0, 32764);
                        CornerElement cornerElement2 = new CornerElement(1.0F, true);
                        String newPassword = (String) newPasswordState.getValue();
                        TextStyle textStyle2 = new TextStyle(0L, 0L, null, null, 0L, null, 6, 0L, 16744447);
                        PasswordMask passwordMask2 = new PasswordMask();
                        KeyboardSettings keyboardSettings2 = PaddingModifiers.defaultKeyboard();
                        Object onNewChange = composerScope.rememberedValue();
                        if (onNewChange == empty) {
                            // The own-state-first order places newPasswordState ahead of
                            // originPasswordState in this callback.
                            onNewChange = new PasswordInputChange(newPasswordState, originPasswordState, confirmPasswordState, submitEnabled, (byte) 1);
                            composerScope.updateRememberedValue(onNewChange);
                        }
                        DividerRenderer.textField(newPassword, (Action1) onNewChange, cornerElement2, false, textStyle2, null, null, passwordMask2, null, null, false, 0, 0, null, null, null,
                                keyboardSettings2, composerScope, 48, 0, 3072, 8372184);
                        composerScope.end(true);
                        // The confirm row is the last row in the card, so it has no bottom border.
                        ModifierChain confirmRowModifier = PaddingModifiers.paddingEdges(SizeModifiers.height(base, 50.0F), 10.0F, 0.0F, 0.0F, 0.0F, 14);
                        RowPolicy confirmRowPolicy = ColorSchemeFactory.boxMeasure(rowStart, centerVertically, composerScope, 48);
                        int confirmRowHash = Long.hashCode(composerScope.compoundKeyHash);
                        LocalsMap confirmRowLocals = composerScope.currentLocals();
                        ModifierChain confirmRowMaterialized = ComposeHelpers.materializeModifier(composerScope, confirmRowModifier);
                        composerScope.startNode();
                        if (composerScope.inserting) {
                            composerScope.createNode(nodeFactory);
                        } else {
                            composerScope.useNode();
                        }
                        ComposerSetters.set(setPolicy, composerScope, confirmRowPolicy);
                        ComposerSetters.set(setLocals, composerScope, confirmRowLocals);
                        CanvasUtils.setHashAndKey(confirmRowHash, composerScope, setKeyHash, composerScope, nodeHook);
                        ComposerSetters.set(setModifier, composerScope, confirmRowMaterialized);
                        ComposeUtils.TimelineSlider(StringStringsKt.concat(StringUtils.resource(R.string.setting__confirm_password, composerScope), ":"),
                                PaddingModifiers.paddingEdges(base, 0.0F, 0.0F, 4.0F, 0.0F, 11), 0L, 0L, null, false, 0, null, 0L, null, 0, 0L, 0,
                                null, composerScope, 48, 0, 32764);
                        CornerElement cornerElement3 = new CornerElement(1.0F, true);
                        String confirmPassword = (String) confirmPasswordState.getValue();
                        TextStyle textStyle3 = new TextStyle(0L, 0L, null, null, 0L, null, 6, 0L, 16744447);
                        PasswordMask passwordMask3 = new PasswordMask();
                        KeyboardSettings keyboardSettings3 = PaddingModifiers.defaultKeyboard();
                        Object onConfirmChange = composerScope.rememberedValue();
                        if (onConfirmChange == empty) {
                            // In the confirm callback, confirmPasswordState comes first, followed
                            // by the original-password and new-password states.
                            onConfirmChange = new PasswordInputChange(confirmPasswordState, originPasswordState, newPasswordState, submitEnabled, (byte) 2);
                            composerScope.updateRememberedValue(onConfirmChange);
                        }
                        DividerRenderer.textField(confirmPassword, (Action1) onConfirmChange, cornerElement3, false, textStyle3, null, null, passwordMask3, null, null, false, 0, 0, null, null,
                                null, keyboardSettings3, composerScope, 48, 0, 3072, 8372184);
                        composerScope.end(true);
                        // Closes the card. The button row below sits directly in the outer column.
                        composerScope.end(true);
                        // Button row with padding 20 on every side. Its children are top-aligned
                        // rather than centered vertically.
                        ModifierChain buttonRowModifier = PaddingModifiers.paddingAll(base, 20.0F);
                        RowPolicy buttonRowPolicy = ColorSchemeFactory.boxMeasure(rowStart, MediaHelper.TOP, composerScope, 0);
                        int buttonRowHash = Long.hashCode(composerScope.compoundKeyHash);
                        LocalsMap buttonRowLocals = composerScope.currentLocals();
                        ModifierChain buttonRowMaterialized = ComposeHelpers.materializeModifier(composerScope, buttonRowModifier);
                        composerScope.startNode();
                        if (composerScope.inserting) {
                            composerScope.createNode(nodeFactory);
                        } else {
                            composerScope.useNode();
                        }
                        ComposerSetters.set(setPolicy, composerScope, buttonRowPolicy);
                        ComposerSetters.set(setLocals, composerScope, buttonRowLocals);
                        CanvasUtils.setHashAndKey(buttonRowHash, composerScope, setKeyHash, composerScope, nodeHook);
                        ComposerSetters.set(setModifier, composerScope, buttonRowMaterialized);
                        String confirm = StringUtils.resource(R.string.confirm, composerScope);
                        CornerElement cornerElement4 = new CornerElement(1.0F, true);
                        // The button's enabled flag is read from stateF on each pass. If stateF
                        // holds null, unboxing throws a NullPointerException.
                        boolean enabled = (Boolean) submitEnabled.getValue();
                        CoroutineScope coroutineScope = this.navGroup;
                        // The bitwise | runs all four comparisons on every pass. The confirm
                        // action is rebuilt when the scope, dialog state, context or function0
                        // changes.
                        boolean changed = composerScope.changedInstance(coroutineScope) | composerScope.changed(dialogState) | composerScope.changedInstance(context) | composerScope.changed(function0);
                        Object onConfirm = composerScope.rememberedValue();
                        if (changed || onConfirm == empty) {
                            // The confirm action gets the result and dialog states, all three
                            // password states, the Boolean visibility state and function0. Only
                            // the inputs checked above can trigger a rebuild.
                            onConfirm = new ChangePasswordConfirm(coroutineScope, resultState, context, dialogState, newPasswordState, confirmPasswordState, originPasswordState, userState, function0);
                            composerScope.updateRememberedValue(onConfirm);
                        }
                        // Draws the confirm button with the localized "confirm" text, the enabled
                        // flag read above, and the cached action as its click handler.
                        ComposeSettingsViewKt.HeaderTitle(confirm, cornerElement4, enabled, null, 0L, 0L, 0L, 0L, null, (Function0) onConfirm, composerScope, 0, 0, 1016);
                        composerScope.end(true);
                        // Closes the outer column; the button row was closed just before.
                        composerScope.end(true);
                    } else {
                        composerScope.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    // These casts assume the kind 2 constructor's arguments. Here the navigator
                    // slot is the mark list, and the context slot is the press callback.
                    List list = (List) navigatorArg;
                    Action1 onPress = (Action1) contextArg;
                    Function0 onDone = (Function0) fArg;
                    Action1 onFirstAction = (Action1) hArg;
                    Action1 onSecondAction = (Action1) kArg;
                    BoxScope boxScope = (BoxScope) scope;
                    ComposerScope composerScope = (ComposerScope) composer;
                    int intValue = (Integer) flags;
                    // The scope is not checked for changes here. Example: flags 16 gives 16 & 0x11
                    // = 16, so the second argument is false. Flags 0 gives 0, so it is true.
                    if (composerScope.shouldRun(intValue & 1, (intValue & 0x11) != 16)) {
                        ModifierFactory base = ModifierFactory.BASE;
                        // A fixed-height column, 240 tall, full width, with padding 10. Both the
                        // empty message and the list live inside it.
                        ModifierChain columnModifier = PaddingModifiers.paddingAll(SizeModifiers.height(SizeModifiers.fillWidth(base, 1.0F), 240.0F), 10.0F);
                        VerticalArrangement top = PaddingModifiers.TOP;
                        HorizontalAlignment start = MediaHelper.START;
                        ColumnPolicy columnPolicy = BoxLayouts.columnPolicy(top, start, composerScope, 0);
                        int hashCode = Long.hashCode(composerScope.compoundKeyHash);
                        LocalsMap locals = composerScope.currentLocals();
                        ModifierChain materialized = ComposeHelpers.materializeModifier(composerScope, columnModifier);
                        ClipShape nodeFactory = DesignTokens.NODE_FACTORY;
                        composerScope.startNode();
                        if (composerScope.inserting) {
                            composerScope.createNode(nodeFactory);
                        } else {
                            composerScope.useNode();
                        }
                        CompositionKey setPolicy = DesignTokens.SET_MEASURE_POLICY;
                        ComposerSetters.set(setPolicy, composerScope, columnPolicy);
                        CompositionKey setLocals = DesignTokens.SET_LOCALS;
                        ComposerSetters.set(setLocals, composerScope, locals);
                        Integer keyHash = hashCode;
                        CompositionKey setKeyHash = DesignTokens.SET_KEY_HASH;
                        ComposerSetters.set(setKeyHash, composerScope, keyHash);
                        NodeHook nodeHook = DesignTokens.NODE_HOOK;
                        ComposerSetters.applyHook(composerScope, nodeHook);
                        CompositionKey setModifier = DesignTokens.SET_MODIFIER;
                        ComposerSetters.set(setModifier, composerScope, materialized);
                        // An empty list shows only the message, which is 240 tall like the column.
                        // The list code, and the last(list) call below, run only when there is at
                        // least one mark.
                        if (list.isEmpty()) {
                            composerScope.startReplaceGroup(1644442957);
                            ModifierChain emptyModifier = SizeModifiers.height(base, 240.0F);
                            EmptyViews.EmptyState(StringUtils.resource(R.string.player__no_content, composerScope), emptyModifier, composerScope, 390);
                            composerScope.end(false);
                        } else {
                            composerScope.startReplaceGroup(1644866262);
                            ModifierChain listBase = SizeModifiers.fillWidth(base, 1.0F);
                            PaletteLocal palette = ThemeLocals.LOCAL_COLORS;
                            // The list fills the width with an 8-rounded background. Its 0.33
                            // border uses the same background color, and it scrolls vertically
                            // inside the fixed-height column.
                            ModifierChain listModifier = ScrollHelper.scrollVertically(AppHelpers.border(AppHelpers.background(listBase, ((ColorSpec) composerScope.consume(palette)).background, DpFactory.rounded(8.0F)), 0.33F, ((ColorSpec) composerScope.consume(palette)).background,
                                    DpFactory.rounded(8.0F)), ScrollHelper.rememberScroll(composerScope), 14);
                            ColumnPolicy listPolicy = BoxLayouts.columnPolicy(top, start, composerScope, 0);
                            int listHash = Long.hashCode(composerScope.compoundKeyHash);
                            LocalsMap listLocals = composerScope.currentLocals();
                            ModifierChain listMaterialized = ComposeHelpers.materializeModifier(composerScope, listModifier);
                            composerScope.startNode();
                            if (composerScope.inserting) {
                                composerScope.createNode(nodeFactory);
                            } else {
                                composerScope.useNode();
                            }
                            ComposerSetters.set(setPolicy, composerScope, listPolicy);
                            ComposerSetters.set(setLocals, composerScope, listLocals);
                            CanvasUtils.setHashAndKey(listHash, composerScope, setKeyHash, composerScope, nodeHook);
                            ComposerSetters.set(setModifier, composerScope, listMaterialized);
                            // This group wraps the loop, so the number of item groups can change
                            // between passes.
                            composerScope.startReplaceGroup(1336134326);
                            // The raw list is treated as List<MarkModel>. An element of another
                            // type throws a ClassCastException here.
                            for (MarkModel model : (List<MarkModel>) list) {
                                // Each mark gets its own Boolean expanded state, starting false
                                // and created the first time its slot is composed. markRow
                                // receives it, and the dismiss action is built on it.
                                Object expandedValue = composerScope.rememberedValue();
                                if (expandedValue == empty) {
                                    expandedValue = ComposeCommon.stateOf(Boolean.FALSE);
                                    composerScope.updateRememberedValue(expandedValue);
                                }
                                FontStateProvider expanded = (FontStateProvider) expandedValue;
                                // Every mark is a box aligned to the top start, so the divider
                                // added after the row can be positioned inside the same box.
                                ProviderRef itemPolicy = TabBuilder.boxPolicy(MediaHelper.TOP_START, false);
                                int itemHash = Long.hashCode(composerScope.compoundKeyHash);
                                LocalsMap itemLocals = composerScope.currentLocals();
                                ModifierChain itemMaterialized = ComposeHelpers.materializeModifier(composerScope, base);
                                ClipShape itemFactory = DesignTokens.NODE_FACTORY;
                                composerScope.startNode();
                                if (composerScope.inserting) {
                                    composerScope.createNode(itemFactory);
                                } else {
                                    composerScope.useNode();
                                }
                                CompositionKey itemSetPolicy = DesignTokens.SET_MEASURE_POLICY;
                                ComposerSetters.set(itemSetPolicy, composerScope, itemPolicy);
                                CompositionKey itemSetLocals = DesignTokens.SET_LOCALS;
                                ComposerSetters.set(itemSetLocals, composerScope, itemLocals);
                                Integer itemKeyHash = itemHash;
                                CompositionKey itemSetKeyHash = DesignTokens.SET_KEY_HASH;
                                ComposerSetters.set(itemSetKeyHash, composerScope, itemKeyHash);
                                NodeHook itemHook = DesignTokens.NODE_HOOK;
                                ComposerSetters.applyHook(composerScope, itemHook);
                                CompositionKey itemSetModifier = DesignTokens.SET_MODIFIER;
                                ComposerSetters.set(itemSetModifier, composerScope, itemMaterialized);
                                ModifierChain rowBase = SizeModifiers.fillWidth(base, 1.0F);
                                CoroutineScope coroutineScope = this.navGroup;
                                // The pointer handler is rebuilt when the scope, onPress, the
                                // model instance or onDone changes. The bitwise | runs every
                                // changed call on every pass.
                                boolean changed = composerScope.changedInstance(coroutineScope) | composerScope.changed(onPress) | composerScope.changedInstance(model) | composerScope.changed(onDone);
                                Object pointerHandler = composerScope.rememberedValue();
                                FontStateProvider positionState = this.userState;
                                if (changed || pointerHandler == empty) {
                                    // The handler gets the PlayerState holder, the mark's expanded
                                    // state, the scope, both callbacks and the model.
                                    pointerHandler = new MarkPointerHandler(positionState, expanded, coroutineScope, onPress, model, onDone, (byte) 1);
                                    composerScope.updateRememberedValue(pointerHandler);
                                }
                                // Unit.INSTANCE is passed as the key argument, and it never
                                // differs between passes.
                                ModifierChain rowModifier = PointerInput.pointerInput(rowBase, unit, (PointerInputEventHandler) pointerHandler);
                                VerticalAlignment centerVertically = MediaHelper.CENTER_VERTICALLY;
                                RowPolicy rowPolicy = ColorSchemeFactory.boxMeasure(PaddingModifiers.START, centerVertically, composerScope, 48);
                                int rowHash = Long.hashCode(composerScope.compoundKeyHash);
                                LocalsMap rowLocals = composerScope.currentLocals();
                                ModifierChain rowMaterialized = ComposeHelpers.materializeModifier(composerScope, rowModifier);
                                composerScope.startNode();
                                if (composerScope.inserting) {
                                    composerScope.createNode(itemFactory);
                                } else {
                                    composerScope.useNode();
                                }
                                ComposerSetters.set(itemSetPolicy, composerScope, rowPolicy);
                                ComposerSetters.set(itemSetLocals, composerScope, rowLocals);
                                CanvasUtils.setHashAndKey(rowHash, composerScope, itemSetKeyHash, composerScope, itemHook);
                                ComposerSetters.set(itemSetModifier, composerScope, rowMaterialized);
                                // Badge: 40 in size after padding 10, with a thin border rounded
                                // 8. Its content is centered in the box.
                                ModifierChain badgeBase = SizeModifiers.size(PaddingModifiers.paddingAll(base, 10.0F), 40.0F);
                                PaletteLocal itemPalette = ThemeLocals.LOCAL_COLORS;
                                ModifierChain badgeModifier = AppHelpers.border(badgeBase, 0.33F, ((ColorSpec) composerScope.consume(itemPalette)).border, DpFactory.rounded(8.0F));
                                ProviderRef badgePolicy = TabBuilder.boxPolicy(MediaHelper.CENTER, false);
                                int badgeHash = Long.hashCode(composerScope.compoundKeyHash);
                                LocalsMap badgeLocals = composerScope.currentLocals();
                                ModifierChain badgeMaterialized = ComposeHelpers.materializeModifier(composerScope, badgeModifier);
                                composerScope.startNode();
                                if (composerScope.inserting) {
                                    composerScope.createNode(itemFactory);
                                } else {
                                    composerScope.useNode();
                                }
                                ComposerSetters.set(itemSetPolicy, composerScope, badgePolicy);
                                ComposerSetters.set(itemSetLocals, composerScope, badgeLocals);
                                CanvasUtils.setHashAndKey(badgeHash, composerScope, itemSetKeyHash, composerScope, itemHook);
                                ComposerSetters.set(itemSetModifier, composerScope, badgeMaterialized);
                                // A mark whose getKind returns -1 shows EMPTY_MARK_ICON. Every
                                // other kind shows the fixed text "AB" in MARK_WEIGHT. Each case
                                // has its own replace group.
                                if (model.getKind() == -1) {
                                    composerScope.startReplaceGroup(-1554717089);
                                    ComposeModifiers.icon(ComposeSettingsViewKt.EMPTY_MARK_ICON, null, 0L, 0L, composerScope, 6, 14);
                                    composerScope.end(false);
                                } else {
                                    composerScope.startReplaceGroup(-1554506909);
                                    ComposeUtils.TimelineSlider("AB", null, 0L, 0L, FontWeights.MARK_WEIGHT, false, 0, null, 0L, null, 0, 0L, 0, null, composerScope,
                                            196614, 0, 32734);
                                    composerScope.end(false);
                                }
                                // Closes the badge node. The name and the arrow that follow are
                                // siblings of the badge in the row.
                                composerScope.end(true);
                                CornerElement nameWeight = new CornerElement(1.0F, true);
                                // The name takes a CornerElement(1.0F, true) modifier, which
                                // places it between the badge and the trailing arrow.
                                ComposeUtils.TimelineSlider(model.getName(), nameWeight, 0L, 0L, null, false, 0, null, 0L, null, 0, 0L, 0, null, composerScope, 0, 0,
                                        32764);
                                ModifierChain arrowModifier = PaddingModifiers.paddingEdges(base, 0.0F, 0.0F, 20.0F, 0.0F, 11);
                                ComposeModifiers.icon(AppHelpers.TRAILING_ARROW, arrowModifier, 0L, 0L, composerScope, 54, 12);
                                // Closes the row node. The item box stays open so the divider and
                                // markRow are emitted inside it.
                                composerScope.end(true);
                                // Every mark except the last one gets a divider at the bottom of its box
                                if (model != ListOpsKt.last(list)) {
                                    composerScope.startReplaceGroup(1337869149);
                                    BoxAlignment bottomCenter = MediaHelper.BOTTOM_CENTER;
                                    // The divider is aligned to the bottom center of the item box.
                                    // It is full width, 0.33 tall, and filled with the border
                                    // color as a plain rectangle.
                                    TabBuilder.box(AppHelpers.background(SizeModifiers.height(SizeModifiers.fillWidth(AlignScope.INSTANCE.align(base, bottomCenter), 1.0F), 0.33F), ((ColorSpec) composerScope.consume(itemPalette)).border, NavigationDefaults.RECTANGLE), composerScope,
                                            0);
                                    composerScope.end(false);
                                } else {
                                    composerScope.startReplaceGroup(1338272769);
                                    composerScope.end(false);
                                }
                                boolean isExpanded = (Boolean) expanded.getValue();
                                // The position is the PlayerState's long value. If the holder's
                                // value is null, this line throws a NullPointerException.
                                long position = ((PlayerState) positionState.getValue()).value;
                                boolean modelChanged = composerScope.changedInstance(model);
                                Object onClick = composerScope.rememberedValue();
                                // The click action depends only on the model instance. The three
                                // state fields it captures are final for this instance.
                                if (modelChanged || onClick == empty) {
                                    onClick = new MarkClickAction(model, this.originPasswordState, this.newPasswordState, this.countryState, (byte) 9);
                                    composerScope.updateRememberedValue(onClick);
                                }
                                Function0 clickAction = (Function0) onClick;
                                boolean firstChanged = composerScope.changed(onFirstAction) | composerScope.changedInstance(model);
                                Object onFirst = composerScope.rememberedValue();
                                if (firstChanged || onFirst == empty) {
                                    // The first and second callbacks are each bound to the model
                                    // by a MarkCallbackAction, with byte 0 or 1. Each is rebuilt
                                    // when its callback or the model changes.
                                    onFirst = new MarkCallbackAction(onFirstAction, model, (byte) 0);
                                    composerScope.updateRememberedValue(onFirst);
                                }
                                Function0 firstAction = (Function0) onFirst;
                                boolean secondChanged = composerScope.changed(onSecondAction) | composerScope.changedInstance(model);
                                Object onSecond = composerScope.rememberedValue();
                                if (secondChanged || onSecond == empty) {
                                    onSecond = new MarkCallbackAction(onSecondAction, model, (byte) 1);
                                    composerScope.updateRememberedValue(onSecond);
                                }
                                Function0 secondAction = (Function0) onSecond;
                                Object onDismiss = composerScope.rememberedValue();
                                if (onDismiss == empty) {
                                    // The dismiss action is built once on this mark's expanded
                                    // state and is never rebuilt.
                                    onDismiss = new StateDismissAction(expanded, (byte) 8);
                                    composerScope.updateRememberedValue(onDismiss);
                                }
                                // markRow receives the expanded flag, the position, the model and
                                // the four cached actions. Because it is called inside the item
                                // box, its content is laid out in that box.
                                JsonParser.markRow(isExpanded, position, model, clickAction, firstAction, secondAction, (Function0) onDismiss, composerScope, 1572864);
                                // Closes the item box. Each loop pass opens and closes exactly
                                // three nodes: the box, the row and the badge.
                                composerScope.end(true);
                            }
                            // Called once after the loop. Within this branch, the loop group, the
                            // list node and the outer replace group are not closed anywhere else.
                            // The flags false, true, false follow their kinds in reverse order of
                            // opening.
                            LogUtils.endGroups(composerScope, false, true, false);
                        }
                        // Closes the fixed-height column in both the empty and the list case.
                        composerScope.end(true);
                    } else {
                        composerScope.skipToGroupEnd();
                    }
                    // Every path through the list branch returns Unit, including the skip path.
                    return unit;
                }
        }
    }
}
