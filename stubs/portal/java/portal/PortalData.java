// Stand-in for the VidyoPortal SOAP server: its in-memory state (members, rooms, contacts, guests,
// conferences, direct calls, the events each engine endpoint picks up). Used only by the tests and the start.
package portal;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class PortalData {

	/** A portal entity: a member (a user account) or a room. */
	public static class Entity {
		public int id;
		public boolean isRoom;
		public String name;				// user name of a member, room name of a room (as in the data file)
		public String password;
		public String displayName;
		public String extension;
		public String email;
		public String tenant;
		public boolean online;			// members only
		public Entity owner;			// rooms: the owning member; members: itself
		public String roomKey;			// rooms only
		public String pin = "";			// rooms only; "" = no PIN
		public boolean locked;			// rooms only
		public String eid;				// members only: the engine endpoint linked to this user
		public final List<Entity> rooms = new ArrayList<>();			// members only
		public final Set<Entity> contacts = new LinkedHashSet<>();	// members only
		public final List<Party> participants = new ArrayList<>();	// rooms only
	}

	/** Someone in a room: a member or a guest. */
	public static class Party {
		public String entityID;
		public String displayName;
		public String eid;
		public Entity member;			// null for a guest
		public int participantId;
	}

	public static class Guest {
		public int id;
		public String name;
		public Entity room;
		public String eid;
	}

	/** A direct call (or an invitation, when room is set) from one member to another. */
	public static class Call {
		public Entity caller;
		public Entity callee;
		public Entity room;				// set for an invitation
		public boolean active;
	}

	/** Why a request was refused; the server turns it into the fault form the app reads. */
	public static class Refused extends Exception {
		public static final long serialVersionUID = 1;
		public final String fault;		// WrongPinFault, ConferencelockedFault, InvalidArgumentFault, GeneralFault

		public Refused(String fault, String message) {
			super(message);
			this.fault = fault;
		}
	}

	public String portalName = "VidyoPortal";
	public String portalVersion = "1.0";

	private int nextId = 1;
	private int nextParticipantId = 1;
	private final Map<Integer, Entity> entities = new LinkedHashMap<>();
	private final Map<String, Entity> members = new HashMap<>();
	private final Map<Integer, Guest> guests = new HashMap<>();
	private final List<Call> calls = new ArrayList<>();
	private final Map<String, List<Pending>> events = new HashMap<>();

	/** An event for an endpoint, picked up from its due time on. */
	private static class Pending {
		final String text;
		final long due;

		Pending(String text, long due) {
			this.text = text;
			this.due = due;
		}
	}

	/** How long a member played by the portal lets a direct call ring before answering. */
	static final long RING_MS = 1000;

	// ------------------------------------------------------------------
	// Loading
	// ------------------------------------------------------------------
	public static PortalData load(Path dataFile) throws IOException {
		PortalData data = new PortalData();
		int lineNo = 0;
		for (String raw : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
			lineNo++;
			String line = raw.trim();
			if (line.length() == 0 || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\\s+");
			try {
				data.loadLine(f);
			} catch (RuntimeException Ex) {
				throw new IOException(dataFile + ":" + lineNo + ": " + Ex.getMessage(), Ex);
			}
		}
		return data;
	}

	private static String spaced(String token) {
		return token.replace('_', ' ');
	}

	private void loadLine(String[] f) {
		switch (f[0]) {
		case "portal":
			portalName = spaced(f[1]);
			portalVersion = f[2];
			break;
		case "user":
			addMember(f[1], f[2], spaced(f[3]), f[4], f[5], f[6], f[7].equals("online"));
			break;
		case "members": {
			int count = Integer.parseInt(f[2]);
			int ext = Integer.parseInt(f[3]);
			for (int i = 1; i <= count; i++) {
				String num = String.format("%02d", i);
				String name = f[1] + num;
				String display = Character.toUpperCase(f[1].charAt(0)) + f[1].substring(1) + " " + num;
				addMember(name, name, display, String.valueOf(ext + i), name + "@" + f[4], f[5], f[6].equals("online"));
			}
			break;
		}
		case "room": {
			Entity owner = member(f[1]);
			Entity room = newEntity(true);
			room.name = f[2];
			room.displayName = spaced(f[2]);
			room.extension = f[3];
			room.roomKey = f[4];
			room.pin = f[5].equals("-") ? "" : f[5];
			room.locked = f[6].equals("yes");
			room.owner = owner;
			room.email = owner.email;
			room.tenant = owner.tenant;
			owner.rooms.add(room);
			break;
		}
		case "contact": {
			Entity user = member(f[1]);
			if (f[2].endsWith("*")) {
				String prefix = f[2].substring(0, f[2].length() - 1);
				for (Entity e : entities.values()) {
					if (e != user && e.name.startsWith(prefix)) {
						user.contacts.add(e);
					}
				}
			} else {
				user.contacts.add(byName(f[2]));
			}
			break;
		}
		default:
			throw new IllegalArgumentException("unknown line kind: " + f[0]);
		}
	}

	private Entity newEntity(boolean isRoom) {
		Entity e = new Entity();
		e.id = nextId++;
		e.isRoom = isRoom;
		entities.put(e.id, e);
		return e;
	}

	private void addMember(String name, String password, String displayName, String extension, String email, String tenant, boolean online) {
		Entity m = newEntity(false);
		m.name = name;
		m.password = password;
		m.displayName = displayName;
		m.extension = extension;
		m.email = email;
		m.tenant = tenant;
		m.online = online;
		m.owner = m;
		members.put(name, m);
	}

	private Entity member(String name) {
		Entity m = members.get(name);
		if (m == null) {
			throw new IllegalArgumentException("no such user: " + name);
		}
		return m;
	}

	private Entity byName(String name) {
		for (Entity e : entities.values()) {
			if (e.name.equals(name)) {
				return e;
			}
		}
		throw new IllegalArgumentException("no such member or room: " + name);
	}

	// ------------------------------------------------------------------
	// Look-ups
	// ------------------------------------------------------------------
	/** The member with this user name and password, or null. */
	public synchronized Entity authenticate(String user, String password) {
		Entity m = members.get(user);
		if (m != null && m.password.equals(password)) {
			return m;
		}
		return null;
	}

	public synchronized Entity entity(String id) throws Refused {
		try {
			Entity e = entities.get(Integer.valueOf(id.trim()));
			if (e != null) {
				return e;
			}
		} catch (RuntimeException Ex) {
			// not a number: falls through to the fault
		}
		throw new Refused("InvalidArgumentFault", "Unknown entityID " + id);
	}

	/** A room, or the personal (first) room of a member. */
	public synchronized Entity roomOf(String id) throws Refused {
		Entity e = entity(id);
		if (e.isRoom) {
			return e;
		}
		if (e.rooms.isEmpty()) {
			throw new Refused("InvalidArgumentFault", e.displayName + " has no room");
		}
		return e.rooms.get(0);
	}

	public synchronized String memberStatus(Entity m) {
		if (!m.online) {
			return "Offline";
		}
		return (findParty(m.eid, m) != null || activeCall(m) != null) ? "Busy" : "Online";
	}

	public synchronized String roomStatus(Entity room) {
		return room.participants.isEmpty() ? "Empty" : "Occupied";
	}

	public synchronized boolean isContact(Entity user, Entity e) {
		return user.contacts.contains(e);
	}

	/** The contacts of user, sorted by display name. */
	public synchronized List<Entity> contacts(Entity user, boolean descending) {
		return sorted(new ArrayList<>(user.contacts), descending);
	}

	/** Members and rooms whose display name, name or extension contains the query (any case). */
	public synchronized List<Entity> search(String query, boolean descending) {
		String q = query.toLowerCase(Locale.ROOT);
		List<Entity> found = new ArrayList<>();
		for (Entity e : entities.values()) {
			if (e.displayName.toLowerCase(Locale.ROOT).contains(q) || e.name.toLowerCase(Locale.ROOT).contains(q) || e.extension.contains(q)) {
				found.add(e);
			}
		}
		return sorted(found, descending);
	}

	/** The rooms of a member; for a room, the rooms of its owner. */
	public synchronized List<Entity> roomsOf(Entity e) {
		return new ArrayList<>(e.owner.rooms);
	}

	public synchronized List<Party> participants(Entity room) {
		return new ArrayList<>(room.participants);
	}

	private static List<Entity> sorted(List<Entity> list, boolean descending) {
		list.sort((a, b) -> a.displayName.compareToIgnoreCase(b.displayName));
		if (descending) {
			Collections.reverse(list);
		}
		return list;
	}

	// ------------------------------------------------------------------
	// Account
	// ------------------------------------------------------------------
	public synchronized void logIn(Entity user) {
		user.online = true;
	}

	public synchronized void logOut(Entity user) {
		Party p = findParty(user.eid, user);
		if (p != null) {
			leaveRoom(p, true);
		}
		endCallsOf(user, user.eid);
		user.online = false;
		user.eid = null;
	}

	public synchronized void addContact(Entity user, Entity e) {
		user.contacts.add(e);
	}

	public synchronized void removeContact(Entity user, Entity e) {
		user.contacts.remove(e);
	}

	// ------------------------------------------------------------------
	// Rooms
	// ------------------------------------------------------------------
	private void checkOwner(Entity user, Entity room) throws Refused {
		if (room.owner != user) {
			throw new Refused("GeneralFault", "Not the owner of " + room.displayName);
		}
	}

	public synchronized void setLocked(Entity user, Entity room, boolean locked) throws Refused {
		checkOwner(user, room);
		room.locked = locked;
	}

	public synchronized void setPin(Entity user, Entity room, String pin) throws Refused {
		checkOwner(user, room);
		if (pin.length() > 0 && !pin.matches("[0-9]{3,10}")) {
			throw new Refused("InvalidArgumentFault", "A PIN is 3 to 10 digits");
		}
		room.pin = pin;
	}

	public synchronized Entity createRoom(Entity user, String name, String extension) throws Refused {
		if (name.trim().length() == 0 || extension.trim().length() == 0) {
			throw new Refused("InvalidArgumentFault", "A room needs a name and an extension");
		}
		for (Entity e : entities.values()) {
			if (e.extension.equals(extension)) {
				throw new Refused("InvalidArgumentFault", "Extension " + extension + " is taken");
			}
		}
		Entity room = newEntity(true);
		room.name = name;
		room.displayName = name;
		room.extension = extension;
		room.roomKey = "key" + room.id;
		room.owner = user;
		room.email = user.email;
		room.tenant = user.tenant;
		user.rooms.add(room);
		return room;
	}

	/** A room found by an IPC address' local part: its extension or name, or a member's user name (personal room). */
	public synchronized Entity roomByAddress(String localPart) throws Refused {
		for (Entity e : entities.values()) {
			if (e.isRoom && (e.extension.equals(localPart) || e.name.equalsIgnoreCase(localPart))) {
				return e;
			}
		}
		Entity m = members.get(localPart);
		if (m != null && !m.rooms.isEmpty()) {
			return m.rooms.get(0);
		}
		throw new Refused("InvalidArgumentFault", "No room at " + localPart);
	}

	// ------------------------------------------------------------------
	// Conferences
	// ------------------------------------------------------------------
	private void checkEntry(Entity room, String pin, boolean isOwner) throws Refused {
		if (isOwner) {
			return;
		}
		if (room.locked) {
			throw new Refused("ConferencelockedFault", "The room is locked");
		}
		if (room.pin.length() > 0 && !room.pin.equals(pin)) {
			throw new Refused("WrongPinFault", "Wrong PIN");
		}
	}

	/** A member joins a room (the owner passes a lock and a PIN); a refusal also reaches the member's endpoint. */
	public synchronized void join(Entity user, Entity room, String pin) throws Refused {
		try {
			checkEntry(room, pin, room.owner == user);
		} catch (Refused Ex) {
			// the engine's join-failed reasons (the app's ErrorMessageStrings): 4 room locked, 6 wrong PIN
			queue(user.eid, "joinFailed " + (Ex.fault.equals("WrongPinFault") ? 6 : 4));
			throw Ex;
		}
		Party old = findParty(user.eid, user);
		if (old != null) {
			leaveRoom(old, true);
		}
		Party p = new Party();
		p.entityID = String.valueOf(user.id);
		p.displayName = user.displayName;
		p.eid = user.eid;
		p.member = user;
		enterRoom(room, p);
	}

	private void enterRoom(Entity room, Party p) {
		p.participantId = nextParticipantId++;
		room.participants.add(p);
		queue(p.eid, "callStarted");
		tellCount(room);
	}

	private void leaveRoom(Party p, boolean tellLeaver) {
		for (Entity e : entities.values()) {
			if (e.isRoom && e.participants.remove(p)) {
				if (tellLeaver) {
					queue(p.eid, "callEnded");
				}
				tellCount(e);
			}
		}
	}

	private void tellCount(Entity room) {
		for (Party other : room.participants) {
			queue(other.eid, "participants " + room.participants.size());
		}
	}

	/** The party with this endpoint (or, without one, this member) in any room. */
	private Party findParty(String eid, Entity member) {
		for (Entity e : entities.values()) {
			if (e.isRoom) {
				for (Party p : e.participants) {
					if ((eid != null && eid.equals(p.eid)) || (member != null && p.member == member)) {
						return p;
					}
				}
			}
		}
		return null;
	}

	// ------------------------------------------------------------------
	// Guests
	// ------------------------------------------------------------------
	public synchronized Guest loginAsGuest(String roomKey, String guestName) throws Refused {
		for (Entity e : entities.values()) {
			if (e.isRoom && e.roomKey.equals(roomKey)) {
				Guest g = new Guest();
				g.id = nextId++;
				g.name = guestName.trim().length() > 0 ? guestName : "Guest";
				g.room = e;
				guests.put(g.id, g);
				return g;
			}
		}
		throw new Refused("InvalidArgumentFault", "No room with key " + roomKey);
	}

	public synchronized Guest guest(String id) throws Refused {
		try {
			Guest g = guests.get(Integer.valueOf(id.trim()));
			if (g != null) {
				return g;
			}
		} catch (RuntimeException Ex) {
			// not a number: falls through to the fault
		}
		throw new Refused("InvalidArgumentFault", "Unknown guestID " + id);
	}

	public synchronized void linkGuest(Guest g, String eid) {
		g.eid = eid;
	}

	public synchronized void guestJoin(Guest g, String pin) throws Refused {
		checkEntry(g.room, pin, false);
		Party old = findParty(g.eid, null);
		if (old != null) {
			leaveRoom(old, true);
		}
		Party p = new Party();
		p.entityID = String.valueOf(g.id);
		p.displayName = g.name;
		p.eid = g.eid;
		enterRoom(g.room, p);
	}

	// ------------------------------------------------------------------
	// Direct calls and invitations
	// ------------------------------------------------------------------
	private Call activeCall(Entity m) {
		for (Call c : calls) {
			if (c.active && (c.caller == m || c.callee == m)) {
				return c;
			}
		}
		return null;
	}

	/** caller rings callee: a member without an endpoint (simulated) answers at once. */
	public synchronized void directCall(Entity caller, Entity callee) throws Refused {
		if (callee.isRoom || callee == caller) {
			throw new Refused("InvalidArgumentFault", "Only another member can be called");
		}
		String status = memberStatus(callee);
		if (!status.equals("Online")) {
			// the engine's reasons: 14 member not online, 10 direct call failed
			queue(caller.eid, "joinFailed " + (status.equals("Offline") ? 14 : 10));
			throw new Refused("GeneralFault", callee.displayName + " is " + status);
		}
		Call c = new Call();
		c.caller = caller;
		c.callee = callee;
		calls.add(c);
		if (callee.eid == null) {
			c.active = true;
			long answered = System.currentTimeMillis() + RING_MS;
			queueAt(caller.eid, "message 802", answered);
			queueAt(caller.eid, "callStarted", answered);
		} else {
			queue(callee.eid, "incoming " + caller.displayName + " 1");
		}
	}

	/** inviter asks invitee into a room; the invitee's endpoint gets an invitation. */
	public synchronized void invite(Entity inviter, Entity room, Entity invitee) throws Refused {
		if (invitee.isRoom || invitee.eid == null || !invitee.online) {
			throw new Refused("GeneralFault", invitee.displayName + " cannot be invited");
		}
		Call c = new Call();
		c.caller = inviter;
		c.callee = invitee;
		c.room = room;
		calls.add(c);
		queue(invitee.eid, "incoming " + inviter.displayName + " 0");
	}

	private Call ringing(String eid) {
		for (Call c : calls) {
			if (!c.active && c.callee.eid != null && c.callee.eid.equals(eid)) {
				return c;
			}
		}
		return null;
	}

	/** The endpoint answers its pending call or invitation; false when there is none. */
	public synchronized boolean answer(String eid) {
		Call c = ringing(eid);
		if (c == null) {
			return false;
		}
		if (c.room != null) {
			calls.remove(c);
			try {
				join(c.callee, c.room, c.room.pin);
			} catch (Refused Ex) {
				// join() told the endpoint
			}
			return true;
		}
		c.active = true;
		queue(c.caller.eid, "callStarted");
		queue(c.callee.eid, "callStarted");
		return true;
	}

	/** The endpoint declines its pending call (the caller's side ends) or invitation. */
	public synchronized boolean decline(String eid) {
		Call c = ringing(eid);
		if (c == null) {
			return false;
		}
		calls.remove(c);
		if (c.room == null) {
			queue(c.caller.eid, "callEnded");
		}
		return true;
	}

	private void endCallsOf(Entity m, String eid) {
		for (Call c : new ArrayList<>(calls)) {
			if (c.caller == m || c.callee == m) {
				calls.remove(c);
				Entity other = (c.caller == m) ? c.callee : c.caller;
				if (c.room == null && other.eid != null && !other.eid.equals(eid)) {
					queue(other.eid, "callEnded");
				}
			}
		}
	}

	// ------------------------------------------------------------------
	// Endpoints and their events
	// ------------------------------------------------------------------
	/** The engine of a logged-in user has this endpoint; false for an unknown user. */
	public synchronized boolean link(String user, String eid) {
		Entity m = members.get(user);
		if (m == null) {
			return false;
		}
		for (Entity other : members.values()) {
			if (eid.equals(other.eid)) {
				other.eid = null;
			}
		}
		m.eid = eid;
		m.online = true;
		return true;
	}

	/** The endpoint leaves its conference or call; its engine ends the call itself, the others are told. */
	public synchronized void leave(String eid) {
		Party p = findParty(eid, null);
		if (p != null) {
			leaveRoom(p, false);
		}
		long now = System.currentTimeMillis();
		events.getOrDefault(eid, new ArrayList<>()).removeIf(e -> e.due > now);	// a call left while ringing is not answered
		for (Entity m : members.values()) {
			if (eid.equals(m.eid)) {
				endCallsOf(m, eid);
			}
		}
	}

	private void queue(String eid, String event) {
		queueAt(eid, event, 0);
	}

	private void queueAt(String eid, String event, long due) {
		if (eid != null) {
			events.computeIfAbsent(eid, k -> new ArrayList<>()).add(new Pending(event, due));
		}
	}

	/** Returns and clears the events of an endpoint that are due, in their order. */
	public synchronized List<String> takeEvents(String eid) {
		List<String> due = new ArrayList<>();
		List<Pending> list = events.getOrDefault(eid, new ArrayList<>());
		long now = System.currentTimeMillis();
		while (!list.isEmpty() && list.get(0).due <= now) {
			due.add(list.remove(0).text);
		}
		return due;
	}
}
