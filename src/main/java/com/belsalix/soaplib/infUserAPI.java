/*
 * Declares the listener for portal user operations. Shared lifecycle callbacks carry an
 * enumUserAction tag, then each operation has its own result callback: login, account, search,
 * contact list changes, room creation, locking, PINs and endpoint linking. Most of these pass a
 * success flag with the PortalEntity data.
 */
package com.belsalix.soaplib;

import com.belsalix.vidyo.PortalEntity;
import com.belsalix.vidyo.classVar;

public interface infUserAPI {
    void onRequestReady ();
    void onRequestStart (enumUserAction eUserAction);
    void onRequestEnd (enumUserAction eUserAction, boolean success);
    void onRequestError(enumUserAction eUserAction, int iErrorCode, String sErrorDescription);
    void onRequestCancel(enumUserAction eUserAction);
    void onResponseError (enumUserAction eUserAction, String sErrorMsg);

    //Response functions



    void onJoinConference(boolean bSuccess);
    void onLeaveConference(boolean bSuccess);

    public void onLogIn(boolean b, classVar.structLoginResponse pLoginResponse);
    void onLogOut();
    void onMyAccount(boolean bSuccess, PortalEntity myAccount);

    public void OnGetPortalVersion(boolean b, String portalVersion);

    /**
     * Results arrive with the clsHttp4User.Arguments object for that search, as in the entity-ID
     * and email searches.
     */
    public void OnSearch (boolean bSuccess, PortalEntity[] contacts, clsHttp4User.Arguments arguments);

    /**
     * limit and offset come back with the result array to describe the page of contacts it holds.
     */
    public void OnSearchMyContacts(boolean b, final int limit, final int offset, PortalEntity[] result);

    public void OnAddToMyContacts(String entityId, boolean isSuccess);

    public void OnRemoveFromMyContacts(String entityId, boolean isSuccess);

    public void OnSearchByEntityID(boolean bSuccess, PortalEntity[] result, clsHttp4User.Arguments arguments);

    public void OnCreateRoom(boolean bSuccess, PortalEntity room);

    public void OnSearchByEmail(boolean b, PortalEntity[] contacts, clsHttp4User.Arguments arguments);

    public void OnGetParticipants(boolean b, PortalEntity[] portalParticipants);

    /**
     * The room comes first and the success flag second, the reverse of most callbacks here; the
     * PIN callbacks use the same order.
     */
    public void OnLockRoom(PortalEntity portalRoom, boolean bSuccess);

    public void OnUnlockRoom(PortalEntity portalRoom, boolean bSuccess);

    public void OnDirectCall (boolean b);

    public void OnCreateRoomPIN(PortalEntity room, boolean b);

    public void OnRemoveRoomPIN(PortalEntity room, boolean b);

    public void OnLinkEndpoint(boolean b, String sEndpointId);
}
