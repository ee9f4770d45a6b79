/*
 * Holds small data types: a search filter that writes itself as a v1:Filter XML fragment, login
 * and account records with text dumps, a holder that stages entity arrays while an update pass
 * runs, and a table of recorder profiles keyed by prefix. The nested classes are static and share
 * no state. On SearchFilter, set fields before calling makeFilterString, because the six-argument
 * constructor builds FilterString only once.
 */
package com.belsalix.vidyo;

import java.util.ArrayList;
import java.util.Hashtable;

public class classVar {

	public static class SearchFilter {
	
		public boolean isSearch;
		public int Start;
		int Limit;
		enumVar.enumSortBy SortBy;
		enumVar.enumSortDir Dir;
		enumVar.enumEntityType EntityType;
		String query;
	
		String FilterString;

		/**
		 * This constructor leaves isSearch false, so FilterString stays empty and makeFilterString
		 * returns "" even for a non-negative Start or Limit, unless setSearch(true) is called
		 * first.
		 */
		public SearchFilter(int Start, int Limit){
			this.isSearch = false;
			this.Start = Start;
			this.Limit = Limit;
			this.SortBy = enumVar.enumSortBy.NONE;
			this.Dir = enumVar.enumSortDir.NONE;
			this.EntityType = enumVar.enumEntityType.NONE;
			this.query = "";
			this.FilterString = "";
		}

		public SearchFilter(
				int Start, 
				int Limit,
				enumVar.enumSortBy SortBy,
				enumVar.enumSortDir Dir,
				enumVar.enumEntityType EntityType,
				String query) {
				this.Start = Start;
				this.Limit = Limit;
				this.SortBy = SortBy;
				this.Dir = Dir;
				this.EntityType = EntityType;
				this.query = query;
		
				// Any field away from its unset value turns isSearch on: Start or Limit above -1,
				// a non-NONE enum, or a non-empty query. For example, Start 0 with everything else
				// unset still counts as a search. The query must not be null, or length() throws.
				this.isSearch = false;
		
				// Check For Search
				if( this.Start > -1)
					this.isSearch = true;
				if( this.Limit > -1)
					this.isSearch = true;
				if( this.SortBy != enumVar.enumSortBy.NONE)
					this.isSearch = true;
				if( this.Dir != enumVar.enumSortDir.NONE)
					this.isSearch = true;
				if( this.EntityType != enumVar.enumEntityType.NONE)
					this.isSearch = true;
				if( this.query.length() > 0 )
					this.isSearch = true;
		
				// FilterString is built only here; the setters below do not rebuild it, so call
				// makeFilterString again after using them.
				this.FilterString = makeFilterString();
			}
		
		public void setSearch(boolean isSearch){ this.isSearch = isSearch; }
		public void setQuery(String query){ this.query = query; }
		public void setDir(enumVar.enumSortDir Dir){ this.Dir = Dir; }
		public void setSortBy(enumVar.enumSortBy SortBy){ this.SortBy = SortBy; }
	
		/**
		 * Elements are always written in the same order, and only for set fields. For example,
		 * Start 0 and Limit 20 with the rest unset give
		 * <v1:Filter><v1:start>0</v1:start><v1:limit>20</v1:limit></v1:Filter>. An empty string
		 * comes back when isSearch is false.
		 */
		public String makeFilterString(){
			String returnValue = "";
			if(this.isSearch == true){
				returnValue += "<v1:Filter>";

				if(this.Start > -1)
					returnValue += "<v1:start>" + this.Start + "</v1:start>";

				if(this.Limit > -1)
					returnValue += "<v1:limit>" + this.Limit + "</v1:limit>";

				if(this.SortBy != enumVar.enumSortBy.NONE)
					returnValue += "<v1:sortBy>" + this.SortBy.toString() + "</v1:sortBy>";	

				if(this.Dir != enumVar.enumSortDir.NONE)
					returnValue += "<v1:dir>" + this.Dir.toString() + "</v1:dir>";

				if(this.EntityType != enumVar.enumEntityType.NONE)
					returnValue += "<v1:EntityType>" + this.EntityType.toString() + "</v1:EntityType>";

				// The query is user text, so XML markup characters are escaped
				if(this.query.length() > 0)
					returnValue += "<v1:query>" + this.query.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</v1:query>";

				returnValue += "</v1:Filter>";
			}
			return returnValue;
		}
	}

	public static class structLoginResponse {

		public String pak;
		public String vmaddress;
		public String loctag;
		
		public structLoginResponse(
				String pak,
				String vmaddress,
				String loctag)
		{
			this.pak = pak;
			this.vmaddress = vmaddress;
			this.loctag = loctag;
		}
		
		/**
		 * Each field goes on its own CRLF-ended line; string concatenation prints a null field as
		 * "null".
		 */
		public String DebugString(){
			String returnValue = "pak = " + this.pak + "\r\n";
			returnValue += "vmaddress = " + this.vmaddress + "\r\n";
			returnValue += "loctag = " + this.loctag + "\r\n";
			
			return returnValue;
		}
		
	}

	public static class structMyAccount {
		public String entityID;
		public String ownerID;
		public String displayName;
		public String extension;
		
		public structMyAccount (
			String entityID,
			String ownerID,
			String displayName,
			String extension){
			this.entityID = entityID;
			this.ownerID = ownerID;
			this.displayName = displayName;
			this.extension = extension;
		}
		
		public String DebugString(){
			String returnValue = "EntityID = " + this.entityID + "\r\n";
			returnValue += "OwnerID = " + this.ownerID + "\r\n";
			returnValue += "DisplayName = " + this.displayName + "\r\n";
			returnValue += "extension = " + this.extension + "\r\n";
			
			return returnValue;
		}
		
	}
	
	/**
	 * entities is the current array; processingEntities buffers arrays that arrive while
	 * processingUpdates is true.
	 */
	public static class RecordHandler {
		public PortalEntity[] entities = new PortalEntity[0];
		private PortalEntity[] processingEntities = null;
		public int startCacheIndex = -1;
		public int endCacheIndex = -1;
		public int maxCacheRecords = 0;
		public int numCacheRecords = 0;
		public int numMyRoomsRemoved = 0;
		public int numPortalRecords = 0;
		
		public boolean processingUpdates = false;
		private boolean lock = false;
		
		public RecordHandler(PortalEntity[] entities){
			this.entities = entities;
		}
		
		public void clearLock(){
			this.lock = false;
		}
		public boolean getLock() {
			return this.lock;
		}
		
		public void update(PortalEntity[] entities){
			this.entities = entities;
		}
		
		/**
		 * With isProcessing false, the first call stores the array and sets processingUpdates, and
		 * later calls merge into that buffer. With isProcessing true and updates pending, the
		 * buffer is set to the current entities, the current entities become their merge with the
		 * incoming array, and the flag clears. Without pending updates, the incoming array simply
		 * replaces entities. The return value is the flag after the call.
		 */
		public boolean update(PortalEntity[] entities, boolean isProcessing){
			if( !isProcessing ){
				if( this.processingUpdates ){
					this.processingEntities = PortalEntity.merge(this.processingEntities, entities);
				}else{
					this.processingEntities = entities;
					this.processingUpdates = true;
				}
			}else{
				if( this.processingUpdates ){
					this.processingEntities = this.entities;
					this.entities = PortalEntity.merge(this.processingEntities, entities);
					this.processingUpdates = false;
				}else{
					this.entities = entities;
				}
			}

			return this.processingUpdates;
		}
	}		

	public static class RecorderProfiles{
		Hashtable<String, Recorder> arrayProfiles;
		int total;
		/**
		 * Profiles are keyed by recorderPrefix, so a later profile with the same prefix replaces
		 * an earlier one, while total still counts every list element. A null prefix makes
		 * Hashtable.put throw. A null or empty list gives an empty table and total 0.
		 */
		public RecorderProfiles(ArrayList<Recorder> arrayOfProfile){

			if( this.arrayProfiles == null )
				this.arrayProfiles = new Hashtable<String, Recorder>();
			this.arrayProfiles.clear();
			this.total = 0;
			
			if( arrayOfProfile != null ){
				if( arrayOfProfile.size() > 0 ){
					
					Recorder tRecorder;
					for(int iCount=0; iCount<arrayOfProfile.size(); iCount++ ){
						tRecorder = arrayOfProfile.get(iCount);
						this.arrayProfiles.put(tRecorder.recorderPrefix, tRecorder);
					}
					this.total = arrayOfProfile.size();
				}else{
					this.total = 0;
					this.arrayProfiles = new Hashtable<String, Recorder>();
				}
			}else{
				this.total = 0;
				this.arrayProfiles = new Hashtable<String, Recorder>();
			}
		}
	}
	
	/**
	 * recorderPrefix is the key RecorderProfiles uses to store each profile.
	 */
	public static class Recorder{
		String recorderPrefix;
		String description;
		
		public Recorder(String recorderPrefix, String description){
			this.recorderPrefix = recorderPrefix;
			this.description = description;
			
		}

		
	}
}
