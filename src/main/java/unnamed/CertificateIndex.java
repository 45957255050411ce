/*
 * Indexes a fixed set of trusted X509 certificates by subject principal for issuer lookups. The
 * constructor groups the certificates into ordered sets per subject. findByIssuerAndSignature
 * looks up the set named by a certificate's issuer and returns the first member whose public key
 * verifies that certificate's signature, or null. Two indexes are equal when their subject maps
 * are equal.
 */
package unnamed;

import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CertificateIndex implements okhttp3.internal.tls.TrustRootIndex {
   public final LinkedHashMap certsBySubject;

   public CertificateIndex(X509Certificate... certificates) {
      // Linked collections keep constructor order, so findByIssuerAndSignature tries candidates in that order.
      // Equal certificates collapse into one entry.
      LinkedHashMap bySubject = new LinkedHashMap();
      X509Certificate[] all = certificates;
      int count = certificates.length;

      for(int index = 0; index < count; ++index) {
         X509Certificate certificate = all[index];
         X500Principal subject = certificate.getSubjectX500Principal();
         // The first certificate seen for a subject creates that subject's bucket, and later ones
         // join it.
         Object existing = bySubject.get(subject);
         Object bucket = existing;
         if (existing == null) {
            bucket = new LinkedHashSet();
            bySubject.put(subject, bucket);
         }

         ((Set)bucket).add(certificate);
      }

      this.certsBySubject = bySubject;
   }

   @Override
   public final X509Certificate findByIssuerAndSignature(X509Certificate certificate) {
      Object issuer = certificate.getIssuerX500Principal();
      // The issuer principal of the checked certificate is matched against the subjects used as
      // keys.
      Set candidates = (Set)this.certsBySubject.get(issuer);
      X509Certificate found = null;
      if (candidates == null) {
         return null;
      } else {
         Iterator iterator = candidates.iterator();

         do {
            if (!iterator.hasNext()) {
               return found;
            }

            Object next = iterator.next();
            X509Certificate candidate = (X509Certificate)next;

            try {
               // Any exception from verify, not only a signature mismatch, moves on to the next
               // candidate with the same subject.
               certificate.verify(candidate.getPublicKey());
            } catch (Exception e) {
               continue;
            }

            found = (X509Certificate)next;
            break;
         } while(true);

         return found;
      }
   }

   @Override
   public final boolean equals(Object other) {
      boolean same;
      // Equality and hashCode both rest solely on the subject map, so indexes built from the same
      // certificates compare equal.
      if (other != this && (!(other instanceof CertificateIndex) || !((CertificateIndex)other).certsBySubject.equals(this.certsBySubject))) {
         same = false;
      } else {
         same = true;
      }

      return same;
   }

   @Override
   public final int hashCode() {
      return this.certsBySubject.hashCode();
   }
}
