/*
 * Text edit command that ends the active composition by setting both composition bounds to -1,
 * leaving all other buffer fields untouched; having no state, all instances compare equal.
 */
package unnamed;

public final class FinishComposingTextCommand implements TextEditCommand {
    @Override // unnamed.TextEditCommand
    public final void applyTo(TextEditBuffer buffer) {
        buffer.compositionStart = -1;
        buffer.compositionEnd = -1;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof FinishComposingTextCommand;
    }

    @Override
    public final int hashCode() {
        return Classes.kotlinClass(FinishComposingTextCommand.class).hashCode();
    }

    @Override
    public final String toString() {
        return "FinishComposingTextCommand()";
    }
}
