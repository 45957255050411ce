/*
 * Implements a three-argument composable body whose content is chosen by kind. Kinds 0 to 2 draw
 * an icon inside a box, and kinds 1 and 2 add a small offset badge at the top end. Kinds 3 to 8
 * emit nothing. Kind 9 draws a centred account-management label. The default kind builds a full
 * settings sheet: it remembers state holders and tasks, starts region and user loading, sets up a
 * permission launcher, and shows up to three conditional dialogs. Every branch first updates its
 * changed mask, then either composes or calls skipToGroupEnd.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.norlalix.aum.R;

import java.util.List;

public final class SettingsScreenLambda implements Combiner {
  /**
   * Fixed at construction time; selects which branch combine runs.
   */
  public final byte kind;

  public SettingsScreenLambda(byte kind) {
    this.kind = kind;
  }

  @Override
  public final Object combine(Object obj1, Object obj2, Object obj3) {
    Unit unit = Unit.INSTANCE;
    // The base modifier chain that kinds 1, 2, 9 and the default extend.
    ModifierFactory modifier = ModifierFactory.instance;
    switch (kind) {
      case 0: {
        BoxScope backgroundComposit = (BoxScope) obj1;
        ComposerScope composer = (ComposerScope) obj2;
        int changed = (Integer) obj3;

        backgroundComposit.getClass();
        // Kind 0 never asks the composer whether the scope changed. It decides only from bit 0 and
        // whether the bits under mask 17 equal 16.
        if (composer.shouldSkip(changed & 1, (changed & 17) != 16)) {
          AndroidUiUtils.FaIcon(UiHelpers.ICON_GLYPH_23, null, 0L,
              ((ContentColorHolder) composer.consume(Defaults.DEFAULT)).secondary, composer, 6, 6);
        } else {
          composer.skipToGroupEnd();
        }
        return unit;
      }
      case 1: {
        BoxScope backgroundComposit = (BoxScope) obj1;
        ComposerScope composer = (ComposerScope) obj2;
        int changed = (Integer) obj3;

        backgroundComposit.getClass();
        if ((changed & 6) == 0) {
          // When the scope's change state is unknown (neither bit 2 nor bit 4 set), the composer
          // is asked, and 4 or 2 is recorded. The later skip test then compares the bits under
          // mask 19 with 18.
          changed |= composer.changed(backgroundComposit) ? 4 : 2;
        }
        if (composer.shouldSkip(changed & 1, (changed & 19) != 18)) {
          ModifierChain rememberWorkspaceState = modifier;
          // The badge is aligned to the top end of the box and then shifted by (-2, 2).
          rememberWorkspaceState = backgroundComposit.align(rememberWorkspaceState, MediaHelper.TOP_END);
          rememberWorkspaceState = RoomTransactions.offsetModifier(rememberWorkspaceState, -2f, 2f);
          // The badge glyph is drawn with the theme's alpha colour before the main glyph, which
          // uses the secondary colour.
          AndroidUiUtils.FaIcon(
              AppHelpers.iconGlyph20, rememberWorkspaceState, ComposeUiKt.intToPacked(8),
              ((ContentColorHolder) composer.consume(Defaults.DEFAULT)).alpha, composer, 390, 0);

          AndroidUiUtils.FaIcon(
              UiHelpers.ICON_GLYPH_19, null, 0L,
              ((ContentColorHolder) composer.consume(Defaults.DEFAULT)).secondary, composer, 6, 6);
        } else {
          composer.skipToGroupEnd();
        }
        return unit;
      }
      case 2: {
        BoxScope backgroundComposit = (BoxScope) obj1;
        ComposerScope composer = (ComposerScope) obj2;
        int changed = (Integer) obj3;

        backgroundComposit.getClass();
        if ((changed & 6) == 0) {
          changed |= composer.changed(backgroundComposit) ? 4 : 2;
        }
        if (composer.shouldSkip(changed & 1, (changed & 19) != 18)) {
          ModifierChain rememberWorkspaceState = modifier;
          rememberWorkspaceState = backgroundComposit.align(rememberWorkspaceState, MediaHelper.TOP_END);
          rememberWorkspaceState = RoomTransactions.offsetModifier(rememberWorkspaceState, -2f, 2f);
          AndroidUiUtils.FaIcon(
              AppHelpers.iconGlyph20, rememberWorkspaceState, ComposeUiKt.intToPacked(8),
              ((ContentColorHolder) composer.consume(Defaults.DEFAULT)).alpha, composer, 390, 0);

          // This is identical to kind 1 except that the main glyph is ICON_GLYPH_13.
          AndroidUiUtils.FaIcon(
              UiHelpers.ICON_GLYPH_13, null, 0L,
              ((ContentColorHolder) composer.consume(Defaults.DEFAULT)).secondary, composer, 6, 6);
        } else {
          composer.skipToGroupEnd();
        }
        return unit;
      }
      case 3: {
        Transformer rememberWorkspaceState = (Transformer) obj1;
        ComposerScope composer = (ComposerScope) obj2;
        int changed = (Integer) obj3;

        rememberWorkspaceState.getClass();
        // Kinds 3 to 8 compose nothing. When shouldSkip returns false they skip to the group end,
        // and when it returns true they simply return.
        if (!composer.shouldSkip(changed & 1, (changed & 17) != 16)) {
          composer.skipToGroupEnd();
        }
        return unit;
      }
      case 4: {
        BoxScope backgroundComposit = (BoxScope) obj1;
        ComposerScope composer = (ComposerScope) obj2;
        int changed = (Integer) obj3;

        backgroundComposit.getClass();
        if (!composer.shouldSkip(changed & 1, (changed & 17) != 16)) {
          composer.skipToGroupEnd();
        }
        return unit;
      }
      case 5: {
        Transformer rememberWorkspaceState = (Transformer) obj1;
        ComposerScope composer = (ComposerScope) obj2;
        int changed = (Integer) obj3;

        rememberWorkspaceState.getClass();
        if (!composer.shouldSkip(changed & 1, (changed & 17) != 16)) {
          composer.skipToGroupEnd();
        }
        return unit;
      }
      case 6: {
        Transformer rememberWorkspaceState = (Transformer) obj1;
        ComposerScope composer = (ComposerScope) obj2;
        int changed = (Integer) obj3;

        rememberWorkspaceState.getClass();
        if (!composer.shouldSkip(changed & 1, (changed & 17) != 16)) {
          composer.skipToGroupEnd();
        }
        return unit;
      }

      case 7: {
        Transformer rememberWorkspaceState = (Transformer) obj1;
        ComposerScope composer = (ComposerScope) obj2;
        int changed = (Integer) obj3;

        rememberWorkspaceState.getClass();
        if (!composer.shouldSkip(changed & 1, (changed & 17) != 16)) {
          composer.skipToGroupEnd();
        }
        return unit;
      }
      case 8: {
        Transformer rememberWorkspaceState = (Transformer) obj1;
        ComposerScope composer = (ComposerScope) obj2;
        int changed = (Integer) obj3;

        rememberWorkspaceState.getClass();
        if (!composer.shouldSkip(changed & 1, (changed & 17) != 16)) {
          composer.skipToGroupEnd();
        }
        return unit;
      }

      case 9: {
        BoxScope backgroundComposit = (BoxScope) obj1;
        ComposerScope composer = (ComposerScope) obj2;
        int changed = (Integer) obj3;

        backgroundComposit.getClass();
        if ((changed & 6) == 0) {
          changed |= composer.changed(backgroundComposit) ? 4 : 2;
        }
        if (composer.shouldSkip(changed & 1, (changed & 19) != 18)) {
          ModifierChain rememberWorkspaceState = modifier;
          // The label is centred inside the box scope.
          rememberWorkspaceState = backgroundComposit.align(rememberWorkspaceState, MediaHelper.CENTER);

          TextComposables.drawText(
              ComposeHelpersKt.stringResource(R.string.setting__account_manage, composer),
              rememberWorkspaceState, 0L, 0L,
              FontResolverParams.EMPHASIS, false, 0, null,
              0L, null, 0,
              0L,
              0, null, composer, 196608, 0, 32732);
        } else {
          composer.skipToGroupEnd();
        }
        return unit;
      }

      default: {
        Function0 callback = (Function0) obj1;
        ComposerScope composer = (ComposerScope) obj2;
        int changed = (Integer) obj3;

        callback.getClass();
        if ((changed & 6) == 0) {
          // changedInstance compares the callback by instance rather than by value.
          changed |= composer.changedInstance(callback) ? 4 : 2;
        }

        if (composer.shouldSkip(changed & 1, (changed & 19) != 18)) {
          Context consumed = (Context) composer.consume(LocalContext.INSTANCE);
          // Each rememberedValue call reads the next remembered slot. These blocks must therefore
          // run in the same order on every composition. EMPTY means the slot is new, so the value
          // is created and stored.
          Object remembered = composer.rememberedValue();

          if (remembered == ComposerEmptyHolder.EMPTY) {
            remembered = AppHolder.rememberCoroutineScope(composer);
            composer.updateRememberedValue(remembered);
          }

          CoroutineScope scope = (CoroutineScope) remembered;

          remembered = composer.rememberedValue();
          if (remembered == ComposerEmptyHolder.EMPTY) {
            // This flag and the ones below all start as false and drive the dialogs at the end of
            // this branch.
            remembered = CommonUtils.createMutableState(Boolean.FALSE);
            composer.updateRememberedValue(remembered);
          }

          MutableState showAccountDialogState = (MutableState) remembered;

          remembered = composer.rememberedValue();
          if (remembered == ComposerEmptyHolder.EMPTY) {
            remembered = CommonUtils.createMutableState(Boolean.FALSE);
            composer.updateRememberedValue(remembered);
          }

          MutableState showModifyProjectDialogState = (MutableState) remembered;

          MutableState currentLanguageTag = ComposeHelpersKt.rememberFlowState(SettingsStore.currentLanguageTag, composer);

          LiveFlag regionCodeState = ComposeHelpersKt.rememberFlowState(SettingsStore.regionCode, composer);

          boolean shouldUpdate = composer.changed((String) regionCodeState.getValue());

          remembered = composer.rememberedValue();
          // The local region copy is recreated whenever the stored region string changes. For
          // example, a store change from "A" to "B" resets a local edit back to "B".
          if (shouldUpdate || remembered == ComposerEmptyHolder.EMPTY) {
            remembered = CommonUtils.createMutableState((String) regionCodeState.getValue());
            composer.updateRememberedValue(remembered);
          }

          MutableState localRegionCode = (MutableState) remembered;

          remembered = composer.rememberedValue();
          if (remembered == ComposerEmptyHolder.EMPTY) {
            remembered = CommonUtils.createMutableState(Boolean.FALSE);
            composer.updateRememberedValue(remembered);
          }

          MutableState showCopiedState = (MutableState) remembered;

          remembered = composer.rememberedValue();
          if (remembered == ComposerEmptyHolder.EMPTY) {
            remembered = CommonUtils.createMutableState(Boolean.FALSE);
            composer.updateRememberedValue(remembered);
          }

          MutableState showPermissionDialogState = (MutableState) remembered;

          MutableState selectedThemeState = ComposeHelpersKt.rememberFlowState(SettingsStore.themeName, composer);

          String regionCode = (String) regionCodeState.getValue();

          // The non-short-circuit | is used so that every changed call runs and consumes its slot,
          // even when an earlier one is already true. The same applies at each combined check
          // below.
          shouldUpdate =
              composer.changed(localRegionCode) | composer.changedInstance(consumed) | composer.changed(regionCodeState);
          remembered = composer.rememberedValue();

          if (shouldUpdate || remembered == ComposerEmptyHolder.EMPTY) {
            // The region task is rebuilt when the context, the region flow or the local region
            // copy changes, and it is handed to loadRegion.
            remembered = new CoroutineTask(consumed, regionCodeState, localRegionCode, null, (byte) 4);
            composer.updateRememberedValue(remembered);
          }

          AppHolder.loadRegion(consumed, regionCode, (Function2) remembered, composer);
          UserInfo userInfo = (UserInfo) currentLanguageTag.getValue();
          // A value of 4 under mask 14 means the callback was reported as changed in this
          // composition.
          shouldUpdate = (changed & 14) == 4 | composer.changed(currentLanguageTag);
          remembered = composer.rememberedValue();

          if (shouldUpdate || remembered == ComposerEmptyHolder.EMPTY) {
            remembered = new SIZE_SERIALIZER((Function0) callback, currentLanguageTag, null, (byte) 12);
            composer.updateRememberedValue(remembered);
          }

          AppHolder.loadUserInfo((Function2) remembered, composer, userInfo);
          // API level 33 and above request READ_MEDIA_IMAGES, while older levels request
          // READ_EXTERNAL_STORAGE. CAMERA is requested in both cases.
          List permissions = Build.VERSION.SDK_INT >= 33 ? ComposableLambdas.asList(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.CAMERA"}) : ComposableLambdas.asList(
              new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"});

          boolean finalShouldUpdate =
              composer.changedInstance(consumed) | composer.changedInstance(scope) | composer.changed(currentLanguageTag);
          remembered = composer.rememberedValue();
          if (finalShouldUpdate || remembered == ComposerEmptyHolder.EMPTY) {
            // This remembered action becomes the permission result callback passed to
            // rememberPermissions.
            remembered = new ActionDispatcher3(consumed, scope, currentLanguageTag, showCopiedState, showModifyProjectDialogState, (byte) 4);
            composer.updateRememberedValue(remembered);
          }

          PermissionLauncher rememberPermissions = PermissionHelpers.rememberPermissions(permissions, (Function1) remembered, composer);

          // The chain is built in order: alpha first, then surface tint, then container.
          ModifierChain modifierWithAlpha = UiHelpers.withAlphaModifier(modifier);
          modifierWithAlpha = UiHelpers.withSurfaceTint(modifierWithAlpha);
          modifierWithAlpha = UiHelpers.withContainerModifier(modifierWithAlpha);

          long tint = ((ContentColorHolder) composer.consume(Defaults.DEFAULT)).value;

          // The content lambda receives the permission launcher, the context, the scope and the
          // state holders created above.
          SheetComposables.render(
              modifierWithAlpha,
              ComposableLambdas.rememberLambda(601948383, new SettingsComposable((Function0) callback, (byte) 6), composer),
              null,
              null, null, 0, tint, 0L,
              null,
              ComposableLambdas.rememberLambda(
                  877813812, new SettingsContentLambda(rememberPermissions, consumed, scope, currentLanguageTag, showPermissionDialogState, selectedThemeState, showModifyProjectDialogState, localRegionCode, showAccountDialogState, showCopiedState),
                  composer),
              composer, 805306416, 444);

          // Modify project dialog
          if (((Boolean) showModifyProjectDialogState.getValue()).booleanValue()) {
            // Both sides of each dialog condition open and close a group under their own key. This
            // keeps the dialog's remembered slots separate from the content that follows.
            composer.startGroup(1301090827);

            // Prepare dialog properties
            IndexedWrapper icon = UiHelpers.ICON_GLYPH_15;
            String title = ComposeHelpersKt.stringResource(R.string.modify_project, composer);
            UserInfo currentUser = (UserInfo) currentLanguageTag.getValue();
            // A user must be present when this dialog is open; getClass throws on null.
            currentUser.getClass();
            String emptyDescription = currentUser.nickname;
            Object rememberedAction = composer.rememberedValue();

            if (rememberedAction == ComposerEmptyHolder.EMPTY) {
              // The dismiss action captures only the flag state, so it is created once and then
              // reused.
              rememberedAction = new ChordTaskAction(showModifyProjectDialogState, (byte) 25);
              composer.updateRememberedValue(rememberedAction);
            }

            Function0 onDismiss = (Function0) rememberedAction;
            shouldUpdate = composer.changed(currentLanguageTag) | composer.changedInstance(scope);
            rememberedAction = composer.rememberedValue();

            if (shouldUpdate || rememberedAction == ComposerEmptyHolder.EMPTY) {
              // The confirm action is rebuilt whenever the user state or the coroutine scope
              // changes.
              rememberedAction = new AvatarLambda(scope, currentLanguageTag, showModifyProjectDialogState, showCopiedState, (byte) 1);
              composer.updateRememberedValue(rememberedAction);
            }

            UiUtils.ShowDialogWithButtons(icon, title, null, emptyDescription, true, 0,
                null, null, onDismiss,
                (Function1) rememberedAction, composer, 805330950, 484);
            composer.endGroup(false);
          } else {
            composer.startGroup(1301796511);
            composer.endGroup(false);
          }

          // Dialog for the current user
          if (((Boolean) showAccountDialogState.getValue()).booleanValue() && (UserInfo) currentLanguageTag.getValue() != null) {
            composer.startGroup(1301861146);
            UserInfo currentUser = (UserInfo) currentLanguageTag.getValue();
            currentUser.getClass();

            remembered = composer.rememberedValue();

            if (remembered == ComposerEmptyHolder.EMPTY) {
              remembered = new ChordTaskAction(showAccountDialogState, (byte) 26);
              composer.updateRememberedValue(remembered);
            }

            ComposeHelpers.showCancelAccountDialog(currentUser, (Function0) remembered, composer, 48);
            composer.endGroup(false);
          } else {
            composer.startGroup(1302050463);
            composer.endGroup(false);
          }

          // Request permissions dialog
          if (((Boolean) showPermissionDialogState.getValue()).booleanValue()) {
            composer.startGroup(1302113455);
            SizedBuffer iconGlyph = AppHelpers.iconGlyph14;
            String requestPermissions = ComposeHelpersKt.stringResource(R.string.request_permissions, composer);
            String requestStoragePermission = ComposeHelpersKt.stringResource(R.string.request_storage_permission_for_avatar, composer);
            String confirm = ComposeHelpersKt.stringResource(R.string.agree, composer);
            String cancel = ComposeHelpersKt.stringResource(R.string.cancel, composer);
            Object permissionAction = composer.rememberedValue();

            if (permissionAction == ComposerEmptyHolder.EMPTY) {
              permissionAction = new ChordTaskAction(showPermissionDialogState, (byte) 27);
              composer.updateRememberedValue(permissionAction);
            }

            Function0 onDismiss = (Function0) permissionAction;
            boolean shouldUpdatePermissions = composer.changed(rememberPermissions);
            permissionAction = composer.rememberedValue();

            // The confirm action is rebuilt when the permission launcher instance changes, so it
            // always launches the current one.
            if (shouldUpdatePermissions || permissionAction == ComposerEmptyHolder.EMPTY) {
              permissionAction = new PermissionRequestLambda(rememberPermissions, showPermissionDialogState, (byte) 0);
              composer.updateRememberedValue(permissionAction);
            }

            LifecycleOwners.showConfirmDialog(iconGlyph, requestPermissions,
                requestStoragePermission, confirm,
                cancel, false, onDismiss, (Function0) permissionAction,
                composer, 1572870, 32);
            composer.endGroup(false);
          } else {
            composer.startGroup(1302743871);
            composer.endGroup(false);
          }
        } else {
          composer.skipToGroupEnd();
        }
        return unit;
      }
    }
  }
}
