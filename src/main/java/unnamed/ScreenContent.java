/*
 * Picks one of several screen bodies or layout measurements from a byte id fixed at construction,
 * and runs it when `combine` is called with three untyped arguments. Composable branches cast the
 * second argument to `ComposerScope` and the third to an `Integer` of change flags. They then
 * either skip the group or build the UI, using `rememberedValue`/`updateRememberedValue` slots to
 * keep states, scopes and effect objects between passes. Layout branches instead take a
 * `LayoutScope`, a `MeasurableNode` and `SizeConstraints`, measure the child and return the result
 * of `layout`. Every composable branch returns `UnitValue.INSTANCE`; the order of remembered-slot
 * reads inside each branch must stay the same on every pass.
 */
package unnamed;

import android.content.Context;

import com.norlalix.aum.R;

import java.util.List;

/**
 * One class serves many call sites: each instance acts as a three-argument function whose
 * behaviour depends only on `screenId`.
 */
public final class ScreenContent implements Combiner {

	/**
	 * Branch selector read by `combine`; final, so an instance always runs the same branch. Ids
	 * 0–28 have their own cases, and any other value, negative ones included, goes to the default
	 * title branch.
	 */
	public final byte screenId;

	/**
	 * Stores the id only; nothing is checked here, so an id outside 0–28 is accepted and later
	 * handled by the default case.
	 */
	public ScreenContent(byte screenId) {
		this.screenId = screenId;
	}

	/**
	 * Body for id 20: draws a pulsing background with the navigation icon, an 8-unit rounded shape
	 * and a click callback kept across passes.
	 */
	private final Object buildBackground(Object obj, Object obj2, Object obj3) {
		ComposerScope composer = (ComposerScope) obj2;
		int flags = (Integer) obj3;
		// `flags & 0x11` keeps bits 0 and 4. For flags 16 the mask gives 16, so the second
		// argument is false; for 17 it gives 17, so it is true. Bit 0 is also passed on its own,
		// and when `shouldExecute` says no, the whole group is skipped.
		if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
			IconImage navigationIcon = IconsAndBackgrounds.navigationIcon;
			CornerShape shape = Shapes.roundedCorners(8.0F);
			// `rememberedValue` takes no key, so each call reads the next stored slot.
			// `ComposerEmpty.INSTANCE` marks a slot that was never filled; on the first pass the
			// object is built and stored, and later passes reuse the same instance.
			Object onClick = composer.rememberedValue();
			if (onClick == ComposerEmpty.INSTANCE) {
				onClick = new DefaultProviderFactory((byte) 4);
				composer.updateRememberedValue(onClick);
			}
			// The remembered `DefaultProviderFactory` is passed as the click `Callback`, so the
			// same callback object is handed over on every pass.
			UiHelpers.PulsingBackground(null, navigationIcon, (Callback) onClick, 0L, 0.0F, 0.0F, false, shape, 0L, 0L, 0L, 0L, null, composer, 432, 32505);
		} else {
			// Skipping must close the group the caller opened, so the `else` branch is needed even
			// though it draws nothing.
			composer.skipToGroupEnd();
		}
		return UnitValue.INSTANCE;
	}

	/**
	 * Body for id 21. Unlike its siblings it never checks the flags and never skips, so it
	 * rebuilds its box and text every time it is invoked.
	 */
	private final Object buildPlayHint(Object obj, Object obj2, Object obj3) {
		ComposerScope composer = (ComposerScope) obj2;
		// Modifiers are applied inside-out: top padding of 80 first, then height 50, then the
		// surface-colour background with a 25-unit corner radius (half of 50, so both ends are
		// fully round), then horizontal padding of 20.
		ModifierChain boxModifier = PaddingModifiers.paddingSymmetric(IconsAndBackgrounds.background(SizeModifiers.withHeight(PaddingModifiers.paddingEdges(ModifierFactory.instance, 0.0F, 80.0F, 0.0F, 0.0F, 13), 50.0F), ((ContentColorHolder) composer.consume(Defaults.DEFAULT)).surface, Shapes.roundedCorners(25.0F)),
				20.0F, 0.0F, 2);
		// A box measure policy that centres its content; it is written into the node by the
		// measure-policy setter below.
		FreeRenderer measurePolicy = BorderFactory.createBorder(Alignments.CENTER, false);
		// The 64-bit compound key is folded into an int with `Long.hashCode`; this int is written
		// into the node through the key-hash setter.
		int keyHash = Long.hashCode(composer.compoundKeyHash);
		CompositionLocalsMap localMap = composer.currentCompositionLocalMap();
		ModifierChain materialized = ModifierMaterializer.materialize(composer, boxModifier);
		NodeFactory nodeFactory = DesignTokens.nodeFactory;
		// A node is opened before any setter runs: `createNode` when this group is new, otherwise
		// `useNode` to reuse the existing one. The setters that follow act on whichever node is
		// current.
		composer.startReusableNode();
		if (composer.inserting) {
			composer.createNode(nodeFactory);
		} else {
			composer.useNode();
		}
		// Measure policy, locals map, key hash and materialized modifier are written in this fixed
		// order after the node is chosen. Running them before `startReusableNode` would write to
		// the wrong node.
		ComposerSetters.set(DesignTokens.measurePolicySetter, composer, measurePolicy);
		ComposerSetters.set(DesignTokens.localMapSetter, composer, localMap);
		Integer keyHashValue = keyHash;
		ComposerSetters.set(DesignTokens.keyHashSetter, composer, keyHashValue);
		// Runs the key-hash applier after the key hash is stored, so it sees the value written
		// just above.
		ComposerSetters.applyKeyHash(composer, DesignTokens.keyHashApplier);
		ComposerSetters.set(DesignTokens.modifierSetter, composer, materialized);
		// The text is the only child and is emitted between the node setup and `endGroup`, so it
		// is placed inside this box.
		ComposeUtils.showText(AppUtils.localizedString(R.string.Play_and_return_to_starting_point, composer), null, 0L, TextUnits.spValue(11), null, false, 0, null, 0L,
				null, 0, 0L, 0, null, composer, 3072, 0, 32758);
		// `endGroup(true)` closes the node group opened by `startReusableNode`; a missing close
		// would leave the composer's groups unbalanced.
		composer.endGroup(true);
		return UnitValue.INSTANCE;
	}

	/**
	 * Body for id 23: a small secondary-colour "recent" label with 10 units of start and top
	 * padding.
	 */
	private final Object buildRecentTitle(Object obj, Object obj2, Object obj3) {
		ComposerScope composer = (ComposerScope) obj2;
		int flags = (Integer) obj3;
		if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
			ModifierChain titleModifier = PaddingModifiers.paddingEdges(ModifierFactory.instance, 10.0F, 10.0F, 0.0F, 0.0F, 12);
			ComposeUtils.showText(AppUtils.localizedString(R.string.recent, composer), titleModifier, ((ContentColorHolder) composer.consume(Defaults.DEFAULT)).secondaryText, TextUnits.spValue(11), null, false, 0, null, 0L, null, 0,
					0L, 0, null, composer, 3072, 0, 32752);
		} else {
			composer.skipToGroupEnd();
		}
		return UnitValue.INSTANCE;
	}

	/**
	 * Body for id 24: a 0.33-thick divider in the theme's divider colour; id 22 in `combine` emits
	 * the same call inline.
	 */
	private final Object buildDivider(Object obj, Object obj2, Object obj3) {
		ComposerScope composer = (ComposerScope) obj2;
		int flags = (Integer) obj3;
		if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
			UiUtils2.PaddedBox(null, 0.33F, ((ContentColorHolder) composer.consume(Defaults.DEFAULT)).divider, composer, 48, 1);
		} else {
			composer.skipToGroupEnd();
		}
		return UnitValue.INSTANCE;
	}

	/**
	 * Body for id 25: the settings title centred inside the `BoxContentScope` given as the first
	 * argument.
	 */
	private final Object buildSettingsTitle(Object obj, Object obj2, Object obj3) {
		BoxContentScope boxScope = (BoxContentScope) obj;
		ComposerScope composer = (ComposerScope) obj2;
		int flags = (Integer) obj3;
		// Bits 1–2 (mask 6) hold the caller's knowledge about argument 0. When they are zero,
		// `changed` decides. For flags 16 with an unchanged scope they become 18, and `18 & 0x13`
		// is 18, so the second argument is false. A changed scope gives 20, masked to 16, so it is
		// true.
		if ((flags & 6) == 0) {
			flags |= composer.changed(boxScope) ? 4 : 2;
		}
		if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
			ModifierChain titleModifier = boxScope.align(ModifierFactory.instance, Alignments.CENTER);
			ComposeUtils.showText(AppUtils.localizedString(R.string.setting__settings, composer), titleModifier, 0L, 0L, FontWeights.TITLE_WEIGHT, false, 0, null, 0L, null, 0, 0L, 0, null,
					composer, 196608, 0, 32732);
		} else {
			composer.skipToGroupEnd();
		}
		return UnitValue.INSTANCE;
	}

	/**
	 * Body for id 26: a scaffold whose content reads two flow-backed states and whose top part
	 * gets the `onEventClick` callback from the first argument.
	 */
	private final Object buildAccountSection(Object obj, Object obj2, Object obj3) {
		Callback onEventClick = (Callback) obj;
		ComposerScope composer = (ComposerScope) obj2;
		int flags = (Integer) obj3;
		// `changedInstance` compares the callback by instance rather than by value; a changed
		// callback sets bit 2 (4), an unchanged one sets bit 1 (2).
		if ((flags & 6) == 0) {
			flags |= composer.changedInstance(onEventClick) ? 4 : 2;
		}
		if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
			// Both flow states are created through the remembered-slot mechanism, so they must
			// stay in this order before the scaffold is built.
			FontStateProvider accountState = AppUtils.rememberFlowState(SettingsStore.accountFlow, composer);
			FontStateProvider detailsState = AppUtils.rememberFlowState(SettingsStore.detailsFlow, composer);
			ModifierChain screenModifier = UiHelpers.imePaddingModifier(UiHelpers.fillMaxSizeModifier(ModifierFactory.instance));
			long background = ((ContentColorHolder) composer.consume(Defaults.DEFAULT)).background;
			// The first lambda is wrapped with `ScaffoldLambda` variant 5 and the second with
			// `RenderLambda` variant 0, which receives both states. The numeric keys passed to
			// `composableLambda` identify each lambda and must stay distinct.
			ComposeHelpers.scaffold(screenModifier, RememberHelper.composableLambda(191050523, new ScaffoldLambda(onEventClick, (byte) 5), composer), null, null, null, 0, background, 0L, null,
					RememberHelper.composableLambda(-841063504, new RenderLambda(accountState, detailsState, (byte) 0), composer), composer, 805306416, 444);
		} else {
			composer.skipToGroupEnd();
		}
		return UnitValue.INSTANCE;
	}

	/**
	 * Body for id 27: draws nothing; it only honours the skip request so that the group is still
	 * closed correctly.
	 */
	private final Object buildEmptyContent(Object obj, Object obj2, Object obj3) {
		ComposerScope composer = (ComposerScope) obj2;
		int flags = (Integer) obj3;
		if (!composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
			composer.skipToGroupEnd();
		}
		return UnitValue.INSTANCE;
	}

	/**
	 * Body for id 28: the reset-password title centred in the box scope; the default branch of
	 * `combine` emits the same text.
	 */
	private final Object buildResetPasswordTitle(Object obj, Object obj2, Object obj3) {
		BoxContentScope boxScope = (BoxContentScope) obj;
		ComposerScope composer = (ComposerScope) obj2;
		int flags = (Integer) obj3;
		if ((flags & 6) == 0) {
			flags |= composer.changed(boxScope) ? 4 : 2;
		}
		if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
			ModifierChain titleModifier = boxScope.align(ModifierFactory.instance, Alignments.CENTER);
			ComposeUtils.showText(AppUtils.localizedString(R.string.setting__reset_password, composer), titleModifier, 0L, 0L, FontWeights.TITLE_WEIGHT, false, 0, null, 0L, null, 0, 0L, 0,
					null, composer, 196608, 0, 32732);
		} else {
			composer.skipToGroupEnd();
		}
		return UnitValue.INSTANCE;
	}

	@Override
	public final Object combine(Object obj, Object obj2, Object obj3) {
		final byte screenId = this.screenId;
		// Each id selects one composable body or layout measurement
		switch (screenId) {

			case 0: {
				// Id 0: a full-size centred column padded by the incoming `InsetValues`, holding a
				// top image and the comments section.
				InsetValues contentPadding = (InsetValues) obj;
				ComposerScope composer = (ComposerScope) obj2;
				int changed = (Integer) obj3;
				// The padding object is compared by `changed`, so only a new padding value forces
				// a re-run; the same value lets the skip path be taken.
				if ((changed & 6) == 0) {
					changed |= composer.changed(contentPadding) ? 4 : 2;
				}
				if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
					// `andThen` adds the fill modifier after the indicator modifier, and the
					// result is then padded by the scaffold's content padding.
					ModifierChain columnModifier = PaddingModifiers.paddingFrom(UiHelpers.defaultIndicatorModifier().andThen(SizeModifiers.FILL), contentPadding);
					HorizontalAlignment horizontalAlignment = Alignments.CENTER_HORIZONTALLY;
					ColumnPolicy measurePolicy = RowPolicyFactory.columnPolicy(PaddingModifiers.verticalArrangement, horizontalAlignment, composer, 48);
					int keyHash = Long.hashCode(composer.compoundKeyHash);
					CompositionLocalsMap localMap = composer.currentCompositionLocalMap();
					ModifierChain materialized = ModifierMaterializer.materialize(composer, columnModifier);
					NodeFactory nodeFactory = DesignTokens.nodeFactory;
					composer.startReusableNode();
					if (composer.inserting) {
						composer.createNode(nodeFactory);
					} else {
						composer.useNode();
					}
					ComposerSetters.set(DesignTokens.measurePolicySetter, composer, measurePolicy);
					ComposerSetters.set(DesignTokens.localMapSetter, composer, localMap);
					Integer keyHashValue = keyHash;
					ComposerSetters.set(DesignTokens.keyHashSetter, composer, keyHashValue);
					ComposerSetters.applyKeyHash(composer, DesignTokens.keyHashApplier);
					ComposerSetters.set(DesignTokens.modifierSetter, composer, materialized);
					// Image gets a fixed 164×88 size after 40 units of top padding; `requiredSize`
					// is applied outside the padding.
					ModifierChain imageModifier = SizeModifiers.requiredSize(PaddingModifiers.paddingEdges(ModifierFactory.instance, 0.0F, 40.0F, 0.0F, 0.0F, 13), 164.0F, 88.0F);
					ImageComponents.image(PainterLoader.load(R.drawable.comment_top, composer), null, imageModifier, null, null, 0.0F, composer, 440, 120);
					// Comments section is emitted inside the column before `endGroup(true)` closes
					// the column node.
					CommentsSection.render(6, composer);
					composer.endGroup(true);
				} else {
					composer.skipToGroupEnd();
				}
				return UnitValue.INSTANCE;
			}

			case 1: {
				// Id 1: a box holding a transparent scaffold whose content gets the context, a
				// remembered task scope and a nullable state.
				Callback onEventClick = (Callback) obj;
				ComposerScope composer = (ComposerScope) obj2;
				int changed = (Integer) obj3;
				if ((changed & 6) == 0) {
					changed |= composer.changedInstance(onEventClick) ? 4 : 2;
				}
				if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
					Context context = (Context) composer.consume(LocalsHolder.LOCAL_CONTEXT);
					// The scope, the state and then the effect are read from consecutive
					// remembered slots; changing their order would hand each slot's value to the
					// wrong consumer.
					Object scopeValue = composer.rememberedValue();
					if (scopeValue == ComposerEmpty.INSTANCE) {
						scopeValue = EffectHelpers.rememberScope(composer);
						composer.updateRememberedValue(scopeValue);
					}
					TaskScope coroutineScope = (TaskScope) scopeValue;
					Object stateValue = composer.rememberedValue();
					if (stateValue == ComposerEmpty.INSTANCE) {
						stateValue = CommonUtils.stateOf(null);
						composer.updateRememberedValue(stateValue);
					}
					FontStateProvider state = (FontStateProvider) stateValue;
					boolean contextChanged = composer.changedInstance(context);
					Object effect = composer.rememberedValue();
					// The effect object is rebuilt when the context instance changes, as well as
					// on first use, so it never holds an old context.
					if (contextChanged || effect == ComposerEmpty.INSTANCE) {
						effect = new ContextActionCoroutine(context, null, (byte) 1);
						composer.updateRememberedValue(effect);
					}
					// Launched with the constant `UnitValue.INSTANCE` rather than a changing
					// value; the effect object itself is rebuilt when the context changes.
					EffectHelpers.launchedEffect((SuspendBlock) effect, composer, UnitValue.INSTANCE);
					ModifierChain boxModifier = ComposeBorderBoxHelper.applyInsets(SizeModifiers.FILL);
					FreeRenderer measurePolicy = BorderFactory.createBorder(Alignments.TOP_START, false);
					int keyHash = Long.hashCode(composer.compoundKeyHash);
					CompositionLocalsMap localMap = composer.currentCompositionLocalMap();
					ModifierChain materialized = ModifierMaterializer.materialize(composer, boxModifier);
					NodeFactory nodeFactory = DesignTokens.nodeFactory;
					composer.startReusableNode();
					if (composer.inserting) {
						composer.createNode(nodeFactory);
					} else {
						composer.useNode();
					}
					ComposerSetters.set(DesignTokens.measurePolicySetter, composer, measurePolicy);
					ComposerSetters.set(DesignTokens.localMapSetter, composer, localMap);
					Integer keyHashValue = keyHash;
					ComposerSetters.set(DesignTokens.keyHashSetter, composer, keyHashValue);
					ComposerSetters.applyKeyHash(composer, DesignTokens.keyHashApplier);
					ComposerSetters.set(DesignTokens.modifierSetter, composer, materialized);
					// Colour setup runs inside the box node and before the scaffold, so the
					// scaffold is created after it.
					MutableColorHelper.applyColors(0, composer);
					ModifierChain screenModifier = UiHelpers.imePaddingModifier(UiHelpers.systemBarsPaddingModifier(UiHelpers.fillMaxSizeModifier(ModifierFactory.instance)));
					// Background is `Color2.Transparent` here, unlike the other screens, which
					// read `background` from the theme holder.
					long background = Color2.Transparent;
					ComposeHelpers.scaffold(screenModifier, RememberHelper.composableLambda(-1949860863, new ScaffoldLambda(onEventClick, (byte) 4), composer), null, null, null, 0, background, 0L, null,
							RememberHelper.composableLambda(-734441834, new ContextContentLambda((byte) 0, coroutineScope, state, context), composer), composer, 806879280, 444);
					composer.endGroup(true);
				} else {
					composer.skipToGroupEnd();
				}
				return UnitValue.INSTANCE;
			}

			case 2: {
				// Measures the child 10 units narrower on each side and keeps the inset for placement
				LayoutScope layoutScope = (LayoutScope) obj;
				MeasurableNode measurable = (MeasurableNode) obj2;
				SizeConstraints constraints = (SizeConstraints) obj3;
				// For example, if `toPx(10)` gives 30, then `totalInset` is 60; a child measured
				// 300 wide is reported as 240 wide and its height is unchanged. `OffsetLambda`
				// variant 1 gets the raw inset of 30 for placement.
				int inset = layoutScope.toPx(10.0F);
				long packed = constraints.packedValue;
				int totalInset = inset * 2;
				MeasuredBox placeable = measurable.measure(Dimensions.offset(totalInset, packed, 0));
				int height = placeable.measuredHeight;
				return layoutScope.layout(placeable.measuredWidth - totalInset, height, EmptyMaps.instance, new OffsetLambda(placeable, inset, (byte) 1));
			}

			case 3: {
				// Measures the child 10 units shorter on each side and keeps the inset for placement
				LayoutScope layoutScope = (LayoutScope) obj;
				MeasurableNode measurable = (MeasurableNode) obj2;
				SizeConstraints constraints = (SizeConstraints) obj3;
				// Mirror of case 2 on the vertical axis. If `toPx(10)` gives 30, the 60 total goes
				// into the third argument of `Dimensions.offset`, and a child measured 200 high is
				// reported as 140 high. The width is passed through.
				int inset = layoutScope.toPx(10.0F);
				long packed = constraints.packedValue;
				int totalInset = inset * 2;
				MeasuredBox placeable = measurable.measure(Dimensions.offset(0, packed, totalInset));
				int height = placeable.measuredHeight - totalInset;
				return layoutScope.layout(placeable.measuredWidth, height, EmptyMaps.instance, new OffsetLambda(placeable, inset, (byte) 0));
			}

			case 4: {
				LayoutScope layoutScope = (LayoutScope) obj;
				// Id 4: the child is measured with the incoming constraints unchanged. The layout
				// takes the child's size and adds `DefaultAnimationSpec` variant 15 through
				// `layoutWithRules`.
				MeasuredBox placeable = ((MeasurableNode) obj2).measure(((SizeConstraints) obj3).packedValue);
				int width = placeable.measuredWidth;
				int height = placeable.measuredHeight;
				DefaultAnimationSpec rules = new DefaultAnimationSpec((byte) 15);
				MeasureLambda placer = new MeasureLambda(placeable, (byte) 2);
				return layoutScope.layoutWithRules(width, height, EmptyMaps.instance, rules, placer);
			}

			case 5: {
				// Id 5: sign-in/sign-up screen with a two-page pager, a country-driven effect, an
				// input state and a header offset from the container size.
				Callback onEventClick = (Callback) obj;
				ComposerScope composer = (ComposerScope) obj2;
				int changed = (Integer) obj3;
				if ((changed & 6) == 0) {
					changed |= composer.changedInstance(onEventClick) ? 4 : 2;
				}
				if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
					Context context = (Context) composer.consume(LocalsHolder.LOCAL_CONTEXT);
					Object scopeValue = composer.rememberedValue();
					if (scopeValue == ComposerEmpty.INSTANCE) {
						scopeValue = EffectHelpers.rememberScope(composer);
						composer.updateRememberedValue(scopeValue);
					}
					TaskScope coroutineScope = (TaskScope) scopeValue;
					float density = ((DensityValues) composer.consume(CompositionLocals.LOCAL_DENSITY)).density();
					// `containerSize` is a packed long; only its upper 32 bits are used below.
					long containerSize = ((ViewportInfoImpl) composer.consume(CompositionLocals.LOCAL_VIEWPORT)).containerSize();
					FontStateProvider countryState = AppUtils.rememberFlowState(SettingsStore.countryFlow, composer);
					Object inputValue = composer.rememberedValue();
					if (inputValue == ComposerEmpty.INSTANCE) {
						inputValue = CommonUtils.stateOf("");
						composer.updateRememberedValue(inputValue);
					}
					FontStateProvider inputState = (FontStateProvider) inputValue;
					// Horizontal offset from the container width in density-independent units
					float headerOffset = ((int) (containerSize >> 32) / density - 180.0F) / 2.0F;
					Object indexValue = composer.rememberedValue();
					// Same slot pattern written as a ternary: the int holder is created by
					// `rememberInt` only when the slot is still empty.
					LayoutSize selectedIndex = (LayoutSize) (indexValue == ComposerEmpty.INSTANCE ? CanvasUtils.rememberInt(0, composer) : indexValue);
					List labels = RememberHelper.listOf(new String[]{AppUtils.localizedString(R.string.setting__sign_in, composer),
							AppUtils.localizedString(R.string.setting__sign_up, composer)});
					// The page-count callback is rebuilt whenever the label list compares as
					// changed, so the pager always sees the current label count (two here).
					boolean labelsChanged = composer.changed(labels);
					Object pageCount = composer.rememberedValue();
					if (labelsChanged || pageCount == ComposerEmpty.INSTANCE) {
						pageCount = new ListLambda(labels, (byte) 1);
						composer.updateRememberedValue(pageCount);
					}
					// The pager state comes from `runComposable` with the remembered page-count
					// callback; the header and the content lambdas share this same state.
					PagerStateHolder pagerState = ComposeRunner.runComposable(0, (Callback) pageCount, composer, 0, 3);
					String value = (String) countryState.getValue();
					// Either a new context instance or a changed country state forces a new effect
					// object; `|` is used, so both `changed` checks always run.
					boolean effectChanged = composer.changedInstance(context) | composer.changed(countryState);
					Object effect = composer.rememberedValue();
					if (effectChanged || effect == ComposerEmpty.INSTANCE) {
						effect = new ContextTaskSuspendLambda(context, countryState, inputState, null, (byte) 0);
						composer.updateRememberedValue(effect);
					}
					// The current country string is passed as the third argument, so the effect
					// receives the value that is current at this pass.
					EffectHelpers.launchedEffect((SuspendBlock) effect, composer, value);
					ModifierChain screenModifier = UiHelpers.imePaddingModifier(UiHelpers.systemBarsPaddingModifier(UiHelpers.fillMaxSizeModifier(ModifierFactory.instance)));
					long background = ((ContentColorHolder) composer.consume(Defaults.DEFAULT)).background;
					ComposeHelpers.scaffold(screenModifier, RememberHelper.composableLambda(-1699577330, new TabHeaderLambda(headerOffset, selectedIndex, labels, coroutineScope, pagerState), composer), null, null, null, 0, background,
							0L, null, RememberHelper.composableLambda(-345999133, new AuthContentLambda(pagerState, context, coroutineScope, countryState, onEventClick, inputState), composer), composer, 805306416,
							444);
				} else {
					composer.skipToGroupEnd();
				}
				return UnitValue.INSTANCE;
			}

			case 6: {
				// Id 6: the change-password title centred in the box scope, using the same text
				// call as the other title branches.
				BoxContentScope boxScope = (BoxContentScope) obj;
				ComposerScope composer = (ComposerScope) obj2;
				int changed = (Integer) obj3;
				if ((changed & 6) == 0) {
					changed |= composer.changed(boxScope) ? 4 : 2;
				}
				if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
					ModifierChain titleModifier = boxScope.align(ModifierFactory.instance, Alignments.CENTER);
					ComposeUtils.showText(AppUtils.localizedString(R.string.setting__change_password, composer), titleModifier, 0L, 0L, FontWeights.TITLE_WEIGHT, false, 0, null, 0L, null,
							0, 0L, 0, null, composer, 196608, 0, 32732);
				} else {
					composer.skipToGroupEnd();
				}
				return UnitValue.INSTANCE;
			}

			case 7: {
				// Id 7: change-password form with three empty text states, two visibility flags, a
				// submitting flag and an account-driven effect.
				Callback onEventClick = (Callback) obj;
				ComposerScope composer = (ComposerScope) obj2;
				int changed = (Integer) obj3;
				if ((changed & 6) == 0) {
					changed |= composer.changedInstance(onEventClick) ? 4 : 2;
				}
				if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
					FontStateProvider accountState = AppUtils.rememberFlowState(SettingsStore.accountFlow, composer);
					Context context = (Context) composer.consume(LocalsHolder.LOCAL_CONTEXT);
					Object scopeValue = composer.rememberedValue();
					if (scopeValue == ComposerEmpty.INSTANCE) {
						scopeValue = EffectHelpers.rememberScope(composer);
						composer.updateRememberedValue(scopeValue);
					}
					TaskScope coroutineScope = (TaskScope) scopeValue;
					// Six states follow in a fixed order: old, new and confirm password strings
					// start empty, and the two visibility flags and the submitting flag start
					// false. This order must match on every pass.
					Object oldPasswordValue = composer.rememberedValue();
					if (oldPasswordValue == ComposerEmpty.INSTANCE) {
						oldPasswordValue = CommonUtils.stateOf("");
						composer.updateRememberedValue(oldPasswordValue);
					}
					FontStateProvider oldPassword = (FontStateProvider) oldPasswordValue;
					Object newPasswordValue = composer.rememberedValue();
					if (newPasswordValue == ComposerEmpty.INSTANCE) {
						newPasswordValue = CommonUtils.stateOf("");
						composer.updateRememberedValue(newPasswordValue);
					}
					FontStateProvider newPassword = (FontStateProvider) newPasswordValue;
					Object confirmPasswordValue = composer.rememberedValue();
					if (confirmPasswordValue == ComposerEmpty.INSTANCE) {
						confirmPasswordValue = CommonUtils.stateOf("");
						composer.updateRememberedValue(confirmPasswordValue);
					}
					FontStateProvider confirmPassword = (FontStateProvider) confirmPasswordValue;
					Object oldVisibleValue = composer.rememberedValue();
					if (oldVisibleValue == ComposerEmpty.INSTANCE) {
						oldVisibleValue = CommonUtils.stateOf(Boolean.FALSE);
						composer.updateRememberedValue(oldVisibleValue);
					}
					FontStateProvider oldPasswordVisible = (FontStateProvider) oldVisibleValue;
					Object newVisibleValue = composer.rememberedValue();
					if (newVisibleValue == ComposerEmpty.INSTANCE) {
						newVisibleValue = CommonUtils.stateOf(Boolean.FALSE);
						composer.updateRememberedValue(newVisibleValue);
					}
					FontStateProvider newPasswordVisible = (FontStateProvider) newVisibleValue;
					Object submittingValue = composer.rememberedValue();
					if (submittingValue == ComposerEmpty.INSTANCE) {
						submittingValue = CommonUtils.stateOf(Boolean.FALSE);
						composer.updateRememberedValue(submittingValue);
					}
					FontStateProvider submitting = (FontStateProvider) submittingValue;
					AccountInfo account = (AccountInfo) accountState.getValue();
					// `(changed & 0xe) == 4` is true when the flags mark the callback as changed.
					// For example, changed 20 gives 4 (true), while 18 gives 2 (false). A new
					// account state also forces a rebuild.
					boolean effectChanged = composer.changed(accountState) | ((changed & 0xe) == 4);
					Object effect = composer.rememberedValue();
					if (effectChanged || effect == ComposerEmpty.INSTANCE) {
						PrefsUtilsHelper accountEffect = new PrefsUtilsHelper(onEventClick, accountState, submitting, null, (byte) 3);
						composer.updateRememberedValue(accountEffect);
						effect = accountEffect;
					}
					// The account value read just above is passed as the third argument.
					EffectHelpers.launchedEffect((SuspendBlock) effect, composer, account);
					ModifierChain screenModifier = UiHelpers.imePaddingModifier(UiHelpers.systemBarsPaddingModifier(UiHelpers.fillMaxSizeModifier(ModifierFactory.instance)));
					long background = ((ContentColorHolder) composer.consume(Defaults.DEFAULT)).background;
					// `SettingsContentLambda` receives every state plus the scope, context and
					// callback; the argument order must match its constructor.
					ComposeHelpers.scaffold(screenModifier, RememberHelper.composableLambda(-1824665039, new ScaffoldLambda(onEventClick, (byte) 0), composer), null, null, null, 0, background, 0L, null,
							RememberHelper.composableLambda(1296557638, new SettingsContentLambda(submitting, oldPassword, newPassword, confirmPassword, oldPasswordVisible, coroutineScope, accountState, context, onEventClick, newPasswordVisible), composer), composer,
							805306416, 444);
				} else {
					composer.skipToGroupEnd();
				}
				return UnitValue.INSTANCE;
			}

			case 8: {
				// Id 8: the content-statistics title centred in the box scope.
				BoxContentScope boxScope = (BoxContentScope) obj;
				ComposerScope composer = (ComposerScope) obj2;
				int changed = (Integer) obj3;
				if ((changed & 6) == 0) {
					changed |= composer.changed(boxScope) ? 4 : 2;
				}
				if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
					ModifierChain titleModifier = boxScope.align(ModifierFactory.instance, Alignments.CENTER);
					ComposeUtils.showText(AppUtils.localizedString(R.string.content_statistics, composer), titleModifier, 0L, 0L, FontWeights.TITLE_WEIGHT, false, 0, null, 0L, null, 0,
							0L, 0, null, composer, 196608, 0, 32732);
				} else {
					composer.skipToGroupEnd();
				}
				return UnitValue.INSTANCE;
			}

			case 9: {
				Callback onEventClick = (Callback) obj;
				ComposerScope composer = (ComposerScope) obj2;
				int changed = (Integer) obj3;
				// The icon is read before the flag check, so it is fetched even on passes that are
				// skipped.
				IconImage tipIcon = IconsAndBackgrounds.tipIcon;
				if ((changed & 6) == 0) {
					changed |= composer.changedInstance(onEventClick) ? 4 : 2;
				}
				if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
					Context context = (Context) composer.consume(LocalsHolder.LOCAL_CONTEXT);
					Object scopeValue = composer.rememberedValue();
					if (scopeValue == ComposerEmpty.INSTANCE) {
						scopeValue = EffectHelpers.rememberScope(composer);
						composer.updateRememberedValue(scopeValue);
					}
					TaskScope coroutineScope = (TaskScope) scopeValue;
					// Four statistic states start as "-" and keep that text until the directory
					// loader writes to them.
					Object firstValue = composer.rememberedValue();
					if (firstValue == ComposerEmpty.INSTANCE) {
						firstValue = CommonUtils.stateOf("-");
						composer.updateRememberedValue(firstValue);
					}
					FontStateProvider firstStatistic = (FontStateProvider) firstValue;
					Object secondValue = composer.rememberedValue();
					if (secondValue == ComposerEmpty.INSTANCE) {
						secondValue = CommonUtils.stateOf("-");
						composer.updateRememberedValue(secondValue);
					}
					FontStateProvider secondStatistic = (FontStateProvider) secondValue;
					Object thirdValue = composer.rememberedValue();
					if (thirdValue == ComposerEmpty.INSTANCE) {
						thirdValue = CommonUtils.stateOf("-");
						composer.updateRememberedValue(thirdValue);
					}
					FontStateProvider thirdStatistic = (FontStateProvider) thirdValue;
					Object fourthValue = composer.rememberedValue();
					if (fourthValue == ComposerEmpty.INSTANCE) {
						fourthValue = CommonUtils.stateOf("-");
						composer.updateRememberedValue(fourthValue);
					}
					FontStateProvider fourthStatistic = (FontStateProvider) fourthValue;
					Object dialogValue = composer.rememberedValue();
					if (dialogValue == ComposerEmpty.INSTANCE) {
						dialogValue = CommonUtils.stateOf(Boolean.FALSE);
						composer.updateRememberedValue(dialogValue);
					}
					FontStateProvider showRestoreDialog = (FontStateProvider) dialogValue;
					Object resultValue = composer.rememberedValue();
					if (resultValue == ComposerEmpty.INSTANCE) {
						resultValue = CommonUtils.stateOf(Boolean.FALSE);
						composer.updateRememberedValue(resultValue);
					}
					FontStateProvider showRestoreResult = (FontStateProvider) resultValue;
					Object countValue = composer.rememberedValue();
					// Holds the count shown in the restore-result dialog; it starts at 0 and is
					// shared with the confirm action below.
					LayoutSize restoredCount = (LayoutSize) (countValue == ComposerEmpty.INSTANCE ? CanvasUtils.rememberInt(0, composer) : countValue);
					FontStateProvider accountState = AppUtils.rememberFlowState(SettingsStore.accountFlow, composer);
					FontStateProvider directoryState = AppUtils.rememberFlowState(SettingsStore.directoryFlow, composer);
					// The loader is rebuilt when the scope instance or the account state changes.
					// It gets four of the statistic states and the account state.
					boolean effectChanged = composer.changedInstance(coroutineScope) | composer.changed(accountState);
					Object effect = composer.rememberedValue();
					if (effectChanged || effect == ComposerEmpty.INSTANCE) {
						effect = new DirectoryInfoLoader(coroutineScope, firstStatistic, secondStatistic, accountState, thirdStatistic, fourthStatistic, null);
						composer.updateRememberedValue(effect);
					}
					// Launched with the constant `UnitValue.INSTANCE`, so only a rebuilt loader
					// object changes what it runs with.
					EffectHelpers.launchedEffect((SuspendBlock) effect, composer, UnitValue.INSTANCE);
					ModifierChain screenModifier = UiHelpers.imePaddingModifier(UiHelpers.systemBarsPaddingModifier(UiHelpers.fillMaxSizeModifier(ModifierFactory.instance)));
					long background = ((ContentColorHolder) composer.consume(Defaults.DEFAULT)).background;
					ComposeHelpers.scaffold(screenModifier, RememberHelper.composableLambda(-1927524046, new ScaffoldLambda(onEventClick, (byte) 1), composer), null, null, null, 0, background, 0L, null,
							RememberHelper.composableLambda(1160709309, new SettingsContent(secondStatistic, accountState, fourthStatistic, directoryState, context, coroutineScope, showRestoreDialog), composer), composer,
							805306416, 444);
					// Both dialog checks come after the scaffold, so these dialogs are emitted
					// after the screen content in the same pass.
					if ((Boolean) showRestoreDialog.getValue()) {
						// Each branch opens and closes its own replaceable group with its own key.
						// The slot layout therefore differs when the dialog is shown and when it
						// is hidden, and switching branches swaps the group instead of reusing its
						// slots.
						composer.startReplaceableGroup(1619822710);
						String title = AppUtils.localizedString(R.string.app_tip, composer);
						String message = AppUtils.localizedString(R.string.restore_folder_directory_desc, composer);
						Object dismissValue = composer.rememberedValue();
						if (dismissValue == ComposerEmpty.INSTANCE) {
							dismissValue = new ChordTaskAction(showRestoreDialog, (byte) 20);
							composer.updateRememberedValue(dismissValue);
						}
						Callback onDismiss = (Callback) dismissValue;
						boolean scopeChanged = composer.changedInstance(coroutineScope);
						Object confirmValue = composer.rememberedValue();
						if (scopeChanged || confirmValue == ComposerEmpty.INSTANCE) {
							// Confirm action closes the dialog, uses the scope, and writes the
							// restored count and the result flag; it is rebuilt when the scope
							// instance changes.
							confirmValue = new ToggleLambda(showRestoreDialog, coroutineScope, restoredCount, showRestoreResult);
							composer.updateRememberedValue(confirmValue);
						}
						// `onDismiss` is remembered once with no change check, because it only
						// captures the dialog state, which is itself a remembered object.
						DialogComponents.alertDialog(tipIcon, title, message, null, null, false, onDismiss, (Callback) confirmValue, composer, 1572870, 56);
						composer.endGroup(false);
					} else {
						composer.startReplaceableGroup(1620261236);
						composer.endGroup(false);
					}
					// Result dialog is shown only while this flag is true. It is set by the
					// confirm action built above and cleared by `ChordTaskAction` variant 21.
					if ((Boolean) showRestoreResult.getValue()) {
						composer.startReplaceableGroup(1620311828);
						String title = AppUtils.localizedString(R.string.app_tip, composer);
						// The count's current value is formatted into the message at this pass; a
						// later change to the count shows up on the next pass.
						String message = AppUtils.formatStringResource(R.string.restore_folder_directory_result, new Object[]{restoredCount.current()}, composer);
						Object confirmValue = composer.rememberedValue();
						if (confirmValue == ComposerEmpty.INSTANCE) {
							confirmValue = new ChordTaskAction(showRestoreResult, (byte) 21);
							composer.updateRememberedValue(confirmValue);
						}
						// No dismiss callback is passed here (null), unlike the restore dialog.
						DialogComponents.alertDialog(tipIcon, title, message, null, null, false, null, (Callback) confirmValue, composer, 12779526, 88);
						composer.endGroup(false);
					} else {
						composer.startReplaceableGroup(1620680852);
						composer.endGroup(false);
					}
				} else {
					composer.skipToGroupEnd();
				}
				return UnitValue.INSTANCE;
			}

			case 10: {
				// Id 10: a full-width box of height `barHeight` with vertical padding, filled with
				// the holder's `tint` in the default shape.
				BrushHolder brushHolder = (BrushHolder) obj;
				ComposerScope composer = (ComposerScope) obj2;
				int changed = (Integer) obj3;
				if ((changed & 6) == 0) {
					changed |= composer.changed(brushHolder) ? 4 : 2;
				}
				if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
					// `withFillFraction(…, 1.0F)` makes the box take the whole available width
					// before the height and background are applied.
					BorderFactory.box(IconsAndBackgrounds.background(SizeModifiers.withHeight(SizeModifiers.withFillFraction(PaddingModifiers.paddingSymmetric(ModifierFactory.instance, 0.0F, Dimens.verticalPadding, 1), 1.0F), Dimens.barHeight), brushHolder.tint, BrushEquality.DEFAULT_SHAPE), composer, 0);
				} else {
					composer.skipToGroupEnd();
				}
				return UnitValue.INSTANCE;
			}

			case 11: {
				// Id 11: the select-country title centred in the box scope.
				BoxContentScope boxScope = (BoxContentScope) obj;
				ComposerScope composer = (ComposerScope) obj2;
				int changed = (Integer) obj3;
				if ((changed & 6) == 0) {
					changed |= composer.changed(boxScope) ? 4 : 2;
				}
				if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
					ModifierChain titleModifier = boxScope.align(ModifierFactory.instance, Alignments.CENTER);
					ComposeUtils.showText(AppUtils.localizedString(R.string.select_your_country, composer), titleModifier, 0L, 0L, FontWeights.TITLE_WEIGHT, false, 0, null, 0L, null, 0,
							0L, 0, null, composer, 196608, 0, 32732);
				} else {
					composer.skipToGroupEnd();
				}
				return UnitValue.INSTANCE;
			}

			case 12: {
				// Id 12: country picker whose list is filled by a context-bound load task and
				// shown with the country state and callback.
				Callback onEventClick = (Callback) obj;
				ComposerScope composer = (ComposerScope) obj2;
				int changed = (Integer) obj3;
				if ((changed & 6) == 0) {
					changed |= composer.changedInstance(onEventClick) ? 4 : 2;
				}
				if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
					Context context = (Context) composer.consume(LocalsHolder.LOCAL_CONTEXT);
					FontStateProvider countryState = AppUtils.rememberFlowState(SettingsStore.countryFlow, composer);
					Object listValue = composer.rememberedValue();
					// The item list is created once through `rememberList` and then shared by the
					// load task and the content lambda, so items the task adds reach the list the
					// content reads.
					ItemList items = (ItemList) (listValue == ComposerEmpty.INSTANCE ? CanvasUtils.rememberList(composer) : listValue);
					boolean contextChanged = composer.changedInstance(context);
					Object effect = composer.rememberedValue();
					// A new context instance rebuilds the load task so that it uses the current
					// context.
					if (contextChanged || effect == ComposerEmpty.INSTANCE) {
						effect = new ContextLoadTask(items, context, null, (byte) 11);
						composer.updateRememberedValue(effect);
					}
					EffectHelpers.launchedEffect((SuspendBlock) effect, composer, UnitValue.INSTANCE);
					ModifierChain screenModifier = UiHelpers.imePaddingModifier(UiHelpers.systemBarsPaddingModifier(UiHelpers.fillMaxSizeModifier(ModifierFactory.instance)));
					long background = ((ContentColorHolder) composer.consume(Defaults.DEFAULT)).background;
					ComposeHelpers.scaffold(screenModifier, RememberHelper.composableLambda(-1623333991, new ScaffoldLambda(onEventClick, (byte) 2), composer), null, null, null, 0, background, 0L, null,
							RememberHelper.composableLambda(974445412, new SwitchLambda(onEventClick, countryState, items, (byte) 1), composer), composer, 805306416, 444);
				} else {
					composer.skipToGroupEnd();
				}
				return UnitValue.INSTANCE;
			}

			case 13: {
				// Ids 13 and 14 draw nothing and only take the skip path when told to.
				ComposerScope composer = (ComposerScope) obj2;
				int flags = (Integer) obj3;
				if (!composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
					composer.skipToGroupEnd();
				}
				return UnitValue.INSTANCE;
			}

			case 14: {
				ComposerScope composer = (ComposerScope) obj2;
				int flags = (Integer) obj3;
				if (!composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
					composer.skipToGroupEnd();
				}
				return UnitValue.INSTANCE;
			}

			case 15: {
				// Id 15: a divider of height 100.
				ComposerScope composer = (ComposerScope) obj2;
				int flags = (Integer) obj3;
				if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
					DimensionHelper.divider(composer, SizeModifiers.withHeight(ModifierFactory.instance, 100.0F));
				} else {
					composer.skipToGroupEnd();
				}
				return UnitValue.INSTANCE;
			}

			case 16: {
				// Id 16: the feedback title centred in the box scope.
				BoxContentScope boxScope = (BoxContentScope) obj;
				ComposerScope composer = (ComposerScope) obj2;
				int changed = (Integer) obj3;
				if ((changed & 6) == 0) {
					changed |= composer.changed(boxScope) ? 4 : 2;
				}
				if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
					ModifierChain titleModifier = boxScope.align(ModifierFactory.instance, Alignments.CENTER);
					ComposeUtils.showText(AppUtils.localizedString(R.string.feedback, composer), titleModifier, 0L, 0L, FontWeights.TITLE_WEIGHT, false, 0, null, 0L, null, 0, 0L, 0, null,
							composer, 196608, 0, 32732);
				} else {
					composer.skipToGroupEnd();
				}
				return UnitValue.INSTANCE;
			}

			case 17: {
				// Id 17: feedback form with content and contact text states, an enabled flag, a
				// focus requester and effects tied to the input controller.
				Callback onEventClick = (Callback) obj;
				ComposerScope composer = (ComposerScope) obj2;
				int changed = (Integer) obj3;
				if ((changed & 6) == 0) {
					changed |= composer.changedInstance(onEventClick) ? 4 : 2;
				}
				if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
					Object scopeValue = composer.rememberedValue();
					if (scopeValue == ComposerEmpty.INSTANCE) {
						scopeValue = EffectHelpers.rememberScope(composer);
						composer.updateRememberedValue(scopeValue);
					}
					TaskScope coroutineScope = (TaskScope) scopeValue;
					Object contentValue = composer.rememberedValue();
					if (contentValue == ComposerEmpty.INSTANCE) {
						contentValue = CommonUtils.stateOf("");
						composer.updateRememberedValue(contentValue);
					}
					FontStateProvider contentInput = (FontStateProvider) contentValue;
					Object contactValue = composer.rememberedValue();
					if (contactValue == ComposerEmpty.INSTANCE) {
						contactValue = CommonUtils.stateOf("");
						composer.updateRememberedValue(contactValue);
					}
					FontStateProvider contactInput = (FontStateProvider) contactValue;
					// Input starts enabled (true), unlike the false-initialised flags of the other
					// screens.
					Object enabledValue = composer.rememberedValue();
					if (enabledValue == ComposerEmpty.INSTANCE) {
						enabledValue = CommonUtils.stateOf(Boolean.TRUE);
						composer.updateRememberedValue(enabledValue);
					}
					FontStateProvider inputEnabled = (FontStateProvider) enabledValue;
					Context context = (Context) composer.consume(LocalsHolder.LOCAL_CONTEXT);
					InputController inputController = (InputController) composer.consume(CompositionLocals.LOCAL_INPUT_CONTROLLER);
					// A single `RequesterHandle` is kept across passes, so the focus task and the
					// form content refer to the same requester.
					Object requesterValue = composer.rememberedValue();
					if (requesterValue == ComposerEmpty.INSTANCE) {
						requesterValue = new RequesterHandle();
						composer.updateRememberedValue(requesterValue);
					}
					RequesterHandle requester = (RequesterHandle) requesterValue;
					// The focus task is rebuilt when the input controller compares as changed, so
					// it always uses the current controller.
					boolean controllerChanged = composer.changed(inputController);
					Object effect = composer.rememberedValue();
					if (controllerChanged || effect == ComposerEmpty.INSTANCE) {
						effect = new RequestFocusTask(requester, inputController, null, (byte) 0);
						composer.updateRememberedValue(effect);
					}
					EffectHelpers.launchedEffect((SuspendBlock) effect, composer, UnitValue.INSTANCE);
					// The dispose handler is rebuilt on a controller change under the same rule as
					// the focus task.
					boolean controllerChangedAgain = composer.changed(inputController);
					Object disposeValue = composer.rememberedValue();
					if (controllerChangedAgain || disposeValue == ComposerEmpty.INSTANCE) {
						disposeValue = new DisposeHandler(inputController, (byte) 1);
						composer.updateRememberedValue(disposeValue);
					}
					// The disposable effect is given the constant `UnitValue.INSTANCE` as its
					// first argument; the handler object itself changes only when the controller
					// does.
					EffectHelpers.disposableEffect(UnitValue.INSTANCE, (EffectFactory) disposeValue, composer);
					ModifierChain screenModifier = UiHelpers.imePaddingModifier(UiHelpers.systemBarsPaddingModifier(UiHelpers.fillMaxSizeModifier(ModifierFactory.instance)));
					long background = ((ContentColorHolder) composer.consume(Defaults.DEFAULT)).background;
					ComposeHelpers.scaffold(screenModifier, RememberHelper.composableLambda(-239593013, new ScaffoldLambda(onEventClick, (byte) 3), composer), null, null, null, 0, background, 0L, null,
							RememberHelper.composableLambda(36272416, new FormContentLambda((byte) 0, onEventClick, context, coroutineScope, inputController, requester, contentInput, contactInput, inputEnabled), composer), composer,
							805306416, 444);
				} else {
					composer.skipToGroupEnd();
				}
				return UnitValue.INSTANCE;
			}

			case 18: {
				// Id 18: draws the leading icon with default tint and size parameters.
				ComposerScope composer = (ComposerScope) obj2;
				int flags = (Integer) obj3;
				if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
					IconComponents.icon(IconsAndBackgrounds.leadingIcon, null, 0L, 0L, composer, 6, 14);
				} else {
					composer.skipToGroupEnd();
				}
				return UnitValue.INSTANCE;
			}

			case 19: {
				// Id 19: draws the trailing icon the same way as id 18.
				ComposerScope composer = (ComposerScope) obj2;
				int flags = (Integer) obj3;
				if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
					IconComponents.icon(IconsAndBackgrounds.trailingIcon, null, 0L, 0L, composer, 6, 14);
				} else {
					composer.skipToGroupEnd();
				}
				return UnitValue.INSTANCE;
			}

			case 20:
				return buildBackground(obj, obj2, obj3);

			case 21:
				return buildPlayHint(obj, obj2, obj3);

			case 22: {
				// Id 22: same divider as `buildDivider` (id 24), written inline.
				ComposerScope composer = (ComposerScope) obj2;
				int flags = (Integer) obj3;
				if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
					UiUtils2.PaddedBox(null, 0.33F, ((ContentColorHolder) composer.consume(Defaults.DEFAULT)).divider, composer, 48, 1);
				} else {
					composer.skipToGroupEnd();
				}
				return UnitValue.INSTANCE;
			}

			case 23:
				return buildRecentTitle(obj, obj2, obj3);

			case 24:
				return buildDivider(obj, obj2, obj3);

			case 25:
				return buildSettingsTitle(obj, obj2, obj3);

			case 26:
				return buildAccountSection(obj, obj2, obj3);

			case 27:
				return buildEmptyContent(obj, obj2, obj3);

			case 28:
				return buildResetPasswordTitle(obj, obj2, obj3);

			default: {
				// Id 29 and above, and any negative id, land here and are treated as a box-scope
				// title showing the reset-password string, the same text as id 28.
				BoxContentScope boxScope = (BoxContentScope) obj;
				ComposerScope composer = (ComposerScope) obj2;
				int changed = (Integer) obj3;
				if ((changed & 6) == 0) {
					changed |= composer.changed(boxScope) ? 4 : 2;
				}
				if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
					ModifierChain titleModifier = boxScope.align(ModifierFactory.instance, Alignments.CENTER);
					ComposeUtils.showText(AppUtils.localizedString(R.string.setting__reset_password, composer), titleModifier, 0L, 0L, FontWeights.TITLE_WEIGHT, false, 0, null, 0L, null,
							0, 0L, 0, null, composer, 196608, 0, 32732);
				} else {
					composer.skipToGroupEnd();
				}
				return UnitValue.INSTANCE;
			}
		}
	}
}
