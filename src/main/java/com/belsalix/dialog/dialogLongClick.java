/*
 * Builds and shows a list dialog of actions for a long-pressed PortalEntity. The items depend
 * first on whether the entity is the user's own room, then on whether it is a contact, and
 * otherwise on its type (member, legacy or room) and state (locked, online, default room). Tapping
 * an item either starts a call through CATIApp.callUser, using a call type that matches the
 * branch, or adds the entity with SOAPDirect_AddToMyContacts. The dialog is removed through
 * activity.removeDialog(clickID), which is also called on the back key and on cancel. create()
 * shows the dialog itself and returns null.
 */
package com.belsalix.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.belsalix.adverhong.ApplicationCATI;
import com.belsalix.adverhong.R;
import com.belsalix.vidyo.PortalEntity;
import com.belsalix.vidyo.enumVar;

public class dialogLongClick
{
	private ApplicationCATI CATIApp;
	private Activity activity;
	/**
	 * Id handed to activity.removeDialog, so it has to match the id the owning activity uses for
	 * this dialog.
	 */
	private int clickID;
	private enumVar.ActivityType actType;
	private dialogMessage msgDialog;
	private PortalEntity SelectEntity;
	/**
	 * Read only in the MEMBER case, where true limits the menu to joining the room.
	 */
	private boolean isDefaultRoom = false;
	private static final String TAG = "dialogLongClick";

	/**
	 * Leaves isDefaultRoom false, so members get the call/add menu rather than join-only.
	 */
	public dialogLongClick(final Activity bActivity,final ApplicationCATI bCATIApp,final enumVar.ActivityType bAcivityType,PortalEntity bSelectEntity,int id)
	{
		activity = bActivity;
		CATIApp = bCATIApp;
		actType = bAcivityType;
		SelectEntity=bSelectEntity;
		clickID=id;
	}

	public dialogLongClick(final Activity bActivity,final ApplicationCATI bCATIApp,final enumVar.ActivityType bAcivityType,PortalEntity bSelectEntity,int id,boolean isDefaultRoom)
	{
		activity = bActivity;
		CATIApp = bCATIApp;
		actType = bAcivityType;
		SelectEntity=bSelectEntity;
		clickID=id;
		this.isDefaultRoom=isDefaultRoom;
	}

	public Dialog create()
	{
		// Computed up front but only consulted when the entity is not the user's own room.
		boolean isContact = CATIApp.IsContactList(SelectEntity);
		AlertDialog.Builder builder=new AlertDialog.Builder(activity)
		.setTitle(SelectEntity.getDisplayName())
		.setOnKeyListener(new DialogInterface.OnKeyListener()
		{
			// Returns false so the key still gets its default handling; a back press also removes
			// the managed dialog.
			@Override
			public boolean onKey (DialogInterface dialog,int keyCode,KeyEvent keyEvent)
			{

				// for Back key
				if (keyCode == KeyEvent.KEYCODE_BACK)
				{
					activity.removeDialog(clickID);
				}
				return false;
			}
		})
		.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				activity.removeDialog(clickID);
			}
		});

		// ============================================================================
		// my room
		// ============================================================================
		if(CATIApp.IsMyRoom(SelectEntity))
		{
			// One-item list, so index 0 is the only choice.
			String[] joinItems = {activity.getString(R.string.general_joinroom_button)};
			builder.setItems(joinItems, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					if(which==0)
					{
						// When the room is full, a dialogMessage with the full-room text is
						// created and this list stays open. Otherwise the list is removed and a
						// MY_CONFERENCE call is placed.
						if(SelectEntity.getRoomStatus() == PortalEntity.RoomStatus.FULL)
						{
							msgDialog = new dialogMessage(activity,R.string.message_roomstatus_isfull);
						}
						else
						{
							activity.removeDialog(clickID);
							CATIApp.callUser(null, SelectEntity, enumVar.enumCallType.MY_CONFERENCE, actType);
						}
					}
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
		// ============================================================================
		// contact
		// ============================================================================
		else if (isContact)
		{
			String strRemove   =  activity.getString(R.string.general_removecontact_button);
			
			if(CATIApp.IsMyRoom(SelectEntity))
			{

			}
			else
			{
			
				// Contacts get join only, placed as a CONFERENCE call; it is refused when the room
				// is full, the same way as for the user's own room.
				String[] joinItems = {activity.getString(R.string.general_joinroom_button)};
				builder.setItems(joinItems, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						if(which==0)
						{
							if(SelectEntity.getRoomStatus() == PortalEntity.RoomStatus.FULL)
							{
								msgDialog = new dialogMessage(activity,R.string.message_roomstatus_isfull);
							}
							else
							{
								activity.removeDialog(clickID);
								CATIApp.callUser(null, SelectEntity, enumVar.enumCallType.CONFERENCE, actType);
							}
						}
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		}
		// ============================================================================
		// not in contact items
		// ============================================================================
		else
		{
			// ============================================================================
			// other type
			// ============================================================================
			String strAddJoin   =  activity.getString(R.string.general_addtocontacts_button);
			// Types other than MEMBER, LEGACY and ROOM build no dialog at all.
			switch(SelectEntity.getType())
			{
			// ==============
			// Member
			case MEMBER:
				// For a default room, an unlocked member gets a join-only list and a locked member
				// gets no dialog.
				if(isDefaultRoom)
				{
					// join only if not locked
					if(!SelectEntity.isLocked())
					{
						String[] joinOnly = {activity.getString(R.string.general_joinroom_button)};
						builder.setItems(joinOnly, new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								if(which==0)
								{
									// In this branch the list is removed together with the
									// full-room message. A successful join places a
									// CONFERENCEOTHER call and leaves the list in place.
									if(SelectEntity.getRoomStatus() == PortalEntity.RoomStatus.FULL)
									{
										msgDialog = new dialogMessage(activity,R.string.message_roomstatus_isfull);
										activity.removeDialog(clickID);
									}
									else
									{
										CATIApp.callUser(null, SelectEntity, enumVar.enumCallType.CONFERENCEOTHER, actType);
									}
								}
							}
						});
						AlertDialog alert = builder.create();
						alert.show();
					}
				}
				else
				{
					// online
					if(SelectEntity.getMemberStatus() == PortalEntity.MemberStatus.ONLINE)
					{
						String[] callAddItems = {activity.getString(R.string.general_calldirect_button),strAddJoin};
						builder.setItems(callAddItems, new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								if(which==0)
								{
									CATIApp.callUser(null, SelectEntity, enumVar.enumCallType.CONFERENCEOTHER, actType);
									activity.removeDialog(clickID);
								}
								else if(which==1)
								{
									// The dialog is removed only when the add returns true; on
									// false the list stays open.
									if(CATIApp.SOAPDirect_AddToMyContacts(null,null,SelectEntity.getId()))
										activity.removeDialog(clickID);
								}
							}
						});
						AlertDialog alert = builder.create();
						alert.show();
					}
					// offline
					else
					{
						// Offline members can only be added to contacts, so index 0 here means
						// add.
						builder.setItems(new String[]{strAddJoin}, new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								if(which==0)
								{
									if(CATIApp.SOAPDirect_AddToMyContacts(null,null,SelectEntity.getId()))
										activity.removeDialog(clickID);
								}
							}
						});
						AlertDialog alert = builder.create();
						alert.show();
					}
				}
				break;
				// ==============
				// Legacy
			case LEGACY:
			{
				// Legacy entries offer a direct call (CONFERENCELEGAY) at index 0 and
				// add-to-contacts at index 1, with no room-status check.
				String[] callItems= {activity.getString(R.string.general_calldirect_button), strAddJoin};

				builder.setItems(callItems, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						if(which==0)
						{
							CATIApp.callUser(null, SelectEntity, enumVar.enumCallType.CONFERENCELEGAY, actType);
							activity.removeDialog(clickID);
						}
						else if(which==1)
						{
							if(CATIApp.SOAPDirect_AddToMyContacts(null,null,SelectEntity.getId()))
								activity.removeDialog(clickID);
						}
						
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
				break;
			}
			// ==============
			// Room
			case ROOM:
				// A locked room offers no join item, only add-to-contacts.
				if(SelectEntity.isLocked())
				{
					builder.setItems(new String[]{strAddJoin}, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							if(which==0)
							{
								if(CATIApp.SOAPDirect_AddToMyContacts(null,null,SelectEntity.getId()))
								{
									activity.removeDialog(clickID);
									activity.removeDialog(clickID);
								}
							}
							else
							{
								if(CATIApp.SOAPDirect_AddToMyContacts(null,null,SelectEntity.getId()))
								{
									activity.removeDialog(clickID);
									activity.removeDialog(clickID);
								}
							}
						}
					});

					AlertDialog alert = builder.create();
					alert.show();

				}
				else
				{
					// An unlocked room offers join at index 0, checked against FULL before a
					// CONFERENCEROOM call, and add-to-contacts at index 1.
					String[] joinAddItems = {activity.getString(R.string.general_joinroom_button),strAddJoin};

					builder.setItems(joinAddItems, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							if(which==0)
							{

								if(SelectEntity.getRoomStatus() == PortalEntity.RoomStatus.FULL)
								{
									msgDialog = new dialogMessage(activity,R.string.message_roomstatus_isfull);
								}
								else
								{
									CATIApp.callUser(null, SelectEntity, enumVar.enumCallType.CONFERENCEROOM, actType);
									activity.removeDialog(clickID);
								}
							}
							else if(which==1)
							{
								if(CATIApp.SOAPDirect_AddToMyContacts(null,null,SelectEntity.getId()))
								{
									activity.removeDialog(clickID);
									activity.removeDialog(clickID);
								}
							}
						}
					});

					AlertDialog alert = builder.create();
					alert.show();
				}
				break;
			
			}
			
		}
		// Each branch has already shown its own dialog, so callers get null rather than a Dialog.
		return null;

	}
}
