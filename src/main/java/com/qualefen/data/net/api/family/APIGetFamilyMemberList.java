/*
 * Lists family members with children excluded by the filter fixed in the path, and parses the
 * reply into a typed Resp.
 */
package com.qualefen.data.net.api.family;

import com.qualefen.data.family.FamilyMemberListSlot;
import com.qualefen.data.net.Resp;

import retrofit2.Call;
import retrofit2.http.GET;

public interface APIGetFamilyMemberList {
    @GET("capi/v1/client/family/user/list?role_filter=exclude_child")
    Call<Resp<FamilyMemberListSlot>> getFamilyMemberList();
}
