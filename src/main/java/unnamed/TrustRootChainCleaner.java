/*
 * Rebuilds a presented certificate chain into a signer-ordered path. It starts from the first
 * certificate and repeatedly looks for that certificate's signer. A trusted issuer from
 * trustRootIndex is tried first, then the remaining presented certificates whose subject matches
 * the issuer, whose basic constraints allow the depth, and whose key verifies the signature. The
 * walk ends at a self-signed trusted certificate. It also ends when no signer remains after a
 * trusted one was added, but throws if no trusted one was ever found. More than nine steps throws
 * as well. Checked exceptions pass through unwrapped.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class TrustRootChainCleaner extends UiHelpers {
   public final TrustRootIndex trustRootIndex;

   public TrustRootChainCleaner(TrustRootIndex trustRootIndex) {
      super();
      this.trustRootIndex = trustRootIndex;
   }

   @Override
   public final List resolveAll(String hostname, List chain) {
      try {
         // The deque is a copy, so removing used certificates leaves the caller's list intact; an
         // empty chain makes removeFirst throw NoSuchElementException.
         ArrayDeque queue = new ArrayDeque(chain);
         ArrayList result = new ArrayList();
         Object first = queue.removeFirst();
         result.add(first);
         // Set to 1 once any trusted issuer has been appended; it decides whether running out of
         // presented signers is an error or an end.
         int foundTrusted = 0;

         // Follow the chain of signers, at most nine deep
         signers:
         for (int iteration = 0; iteration < 9; iteration++) {
            Object last = result.get(result.size() - 1);
            X509Certificate toVerify = (X509Certificate)last;
            X509Certificate trustedIssuer = this.trustRootIndex.findIssuer(toVerify);
            if (trustedIssuer == null) {
               Iterator iterator = queue.iterator();

               while(iterator.hasNext()) {
                  Object next = iterator.next();
                  X509Certificate signer = (X509Certificate)next;
                  if (!BrushEquality.isEqual(toVerify.getIssuerDN(), signer.getSubjectDN())) {
                     continue;
                  }
                  // getBasicConstraints is -1 for non-CA certificates, so they never qualify; with
                  // three certificates already in the result a signer needs a path length of at
                  // least 2.
                  if (signer.getBasicConstraints() < result.size() - 1) {
                     continue;
                  }
                  try {
                     toVerify.verify(signer.getPublicKey());
                  } catch (GeneralSecurityException e) {
                     continue;
                  }

                  // Removing the signer means each presented certificate joins the path at most
                  // once.
                  iterator.remove();
                  result.add(signer);
                  continue signers;
               }

               if (foundTrusted == 0) {
                  throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
               }
               // Reached only when a trusted issuer was added earlier and no presented certificate
               // signs the current end of the path.
               return result;
            }

            // This skips adding the trusted certificate a second time when the leaf itself is that
            // trusted certificate.
            if (result.size() > 1 || !toVerify.equals(trustedIssuer)) {
               result.add(trustedIssuer);
            }

            // A trusted certificate counts as the root only if issuer equals subject and its own
            // key verifies its signature.
            if (BrushEquality.isEqual(trustedIssuer.getIssuerDN(), trustedIssuer.getSubjectDN())) {
               try {
                  trustedIssuer.verify(trustedIssuer.getPublicKey());
                  return result;
               } catch (GeneralSecurityException e) {
                  // not self-signed after all; keep walking the chain
               }
            }

            foundTrusted = 1;
         }

         // Reached only after nine iterations without reaching a self-signed trusted root or
         // running out of signers.
         StringBuilder message = new StringBuilder("Certificate chain too long: ");
         message.append(result);
         throw new SSLPeerUnverifiedException(message.toString());
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final boolean equals(Object other) {
      boolean same;
      // Instances are equal exactly when their trust root indexes are equal.
      if (other != this && (!(other instanceof TrustRootChainCleaner) || !BrushEquality.isEqual(((TrustRootChainCleaner)other).trustRootIndex, this.trustRootIndex))) {
         same = false;
      } else {
         same = true;
      }

      return same;
   }

   @Override
   public final int hashCode() {
      return this.trustRootIndex.hashCode();
   }

   // Rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
