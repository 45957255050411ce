/*
 * Creates a KeyedSession for the requested key when it equals this provider's key, or when
 * matchChildren is set and the provider key's parentId equals the requested key's id.
 */
package unnamed;

public final class KeyedSessionProvider implements SessionProvider {
   public final SessionKey key;
   public final boolean matchChildren;
   public final SessionOwner owner;

   public KeyedSessionProvider(SessionOwner owner, SessionKey key, boolean matchChildren) {
      this.owner = owner;
      this.key = key;
      this.matchChildren = matchChildren;
   }

   @Override
   public final Session createSession(gk1 registry, SessionKey requested) {
      // For example, with matchChildren true and key.parentId 7, a request whose id is 7 gets a
      // session; with matchChildren false only an equal key does.
      return !this.key.equals(requested) && (!this.matchChildren || this.key.parentId != requested.id) ? null : new KeyedSession(this.owner, registry, requested, this, true);
   }
}
