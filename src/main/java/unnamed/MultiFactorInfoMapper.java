/*
 * Converts Firebase Auth internal zzagz records into public MultiFactorInfo objects. A record with
 * a non-empty zze becomes a PhoneMultiFactorInfo; failing that, one with a non-null zzb becomes a
 * TotpMultiFactorInfo; anything else, including null, maps to null. The list method applies this
 * to each element and drops the nulls.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.internal.firebase_auth_api.zzagz;
import com.google.firebase.auth.MultiFactorInfo;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.TotpMultiFactorInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MultiFactorInfoMapper {
    public static MultiFactorInfo toMultiFactorInfo(zzagz multiFactorInfo) {
        if (multiFactorInfo == null) {
            return null;
        }
        // The phone check comes first, so a record that carries both values yields a phone entry.
        if (!TextUtils.isEmpty(multiFactorInfo.zze())) {
            return new PhoneMultiFactorInfo(multiFactorInfo.zzd(), multiFactorInfo.zzc(), multiFactorInfo.zza(), ArgumentChecks.checkNotEmpty(multiFactorInfo.zze()));
        }
        if (multiFactorInfo.zzb() != null) {
            return new TotpMultiFactorInfo(multiFactorInfo.zzd(), multiFactorInfo.zzc(), multiFactorInfo.zza(), ArgumentChecks.checkNotNull(multiFactorInfo.zzb(), "totpInfo cannot be null."));
        }
        return null;
    }

    public static List<MultiFactorInfo> toMultiFactorInfoList(List<zzagz> multiFactorInfos) {
        // Null or empty input returns a new empty list, never null. For example, three records
        // where one has neither value give a list of two.
        if (multiFactorInfos != null && !multiFactorInfos.isEmpty()) {
            List<MultiFactorInfo> list = new ArrayList<>();
            Iterator<zzagz> iterator = multiFactorInfos.iterator();
            while (iterator.hasNext()) {
                MultiFactorInfo multiFactorInfo = toMultiFactorInfo(iterator.next());
                if (multiFactorInfo != null) {
                    list.add(multiFactorInfo);
                }
            }
            return list;
        }

        return new ArrayList<>();
    }
}
