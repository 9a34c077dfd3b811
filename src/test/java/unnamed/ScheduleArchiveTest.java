/*
 * Saves a session's schedule to a byte stream and reads it back with loadArchive or importArchive.
 * Groups, entities, scene objects and timings must all come through. A loading session must
 * register the same scene objects before reading, so that entities point at them again. Times
 * follow from the session start plus the group's and entity's offsets plus the schedule's length.
 * Bytes that are no archive are refused and the session is left as it was. An entity that ends
 * outside its group's range is reported by validate.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.jupiter.api.Test;

/**
 * The session's schedule as the main window saves and loads it: groups with their entities, the
 * entities' scene objects and schedules, and the times worked out from the offsets.
 */
class ScheduleArchiveTest {

	/** A session with a schedule of two moves (3 s and 2 s) and a group, starting 60 s in, of two entities. */
	static Session3 session() {
		Session3 session = new Session3(new AppContext3());
		Choice2 moves = new Choice2(session, 7, "Lift");
		moves.addBalance(new Balance(1, moves, 0, 0, 1, 0f, "Z", 3_000L, "up"));
		// The two moves last 3000 ms and 2000 ms, so the schedule lasts 5000 ms.
		moves.addBalance(new Balance(2, moves, 1, 0, 0, (float) Math.PI, "Z", 2_000L, "turn"));
		moves.commit();
		session.addSession(moves);
		geometry.Event placed = new geometry.Event();
		placed.setIdentity();
		// The group starts 60 000 ms after the session start, with an identity placement.
		Filter group = new Filter(session, "1", "Crane", 60_000L, placed);
		for (int i = 1; i <= 2; i++) {
			Mesh object = new Mesh(null);
			object.setName("Object " + i);
			session.register(object);
			Entity entity = new Entity(group, session);
			entity.setId(String.valueOf(i));
			entity.setName("Entity " + i);
			entity.setEditor(object);
			entity.setSchedule(moves);
			group.getItems().add(entity);
			// Entity 1 is offset by 10 000 ms and entity 2 by 20 000 ms from the group's start.
			entity.setOffset(i * 10_000L);
		}
		session.addFolder(group);
		return session;
	}

	@Test
	void aSavedScheduleIsReadBackWithItsGroupsEntitiesObjectsAndTimes() throws Exception {
		Session3 saved = session();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		saved.saveArchive(new DataOutputStream(bytes));

		Session3 loaded = new Session3(new AppContext3());
		for (Editor object : saved.getItems()) {
			// The saved objects are registered by instance, so the loaded entity gets the very
			// same object, as assertSame checks.
			loaded.register(object);
		}
		assertTrue(loaded.loadArchive(new ArchiveReader(new ByteArrayInputStream(bytes.toByteArray())), null));

		assertEquals(saved.getStart().getTimeInMillis(), loaded.getStart().getTimeInMillis());
		assertEquals(1, loaded.getSessions().size());
		assertEquals(5_000L, loaded.getSessions().get(0).getDuration());
		Filter group = loaded.getFolders().get(0);
		assertEquals("Crane", group.getName());
		assertEquals(2, group.getItems().size());
		long start = loaded.getStart().getTimeInMillis() + 60_000L;
		assertEquals(start, group.getStartCal().getTimeInMillis());
		Entity second = (Entity) group.getItems().get(1);
		assertEquals("Entity 2", second.getName());
		assertSame(saved.getItems().get(1), second.getEditor());
		assertSame(loaded.getSessions().get(0), second.getSchedule());
		// Entity 2 starts at the session start + 60 000 + 20 000 ms and ends 5000 ms later, when
		// its schedule ends. The group's end is that latest end.
		assertEquals(start + 20_000L, second.getStartCal().getTimeInMillis());
		assertEquals(start + 25_000L, second.getEndCal().getTimeInMillis());
		assertEquals(start + 25_000L, group.getEndCal().getTimeInMillis());
	}

	@Test
	void anImportedGroupKeepsTheImportedScheduleOfItsNumber() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		session().saveArchive(new DataOutputStream(bytes));
		Session3 session = new Session3(new AppContext3());
		// The session already holds a schedule numbered 7, "Hold". Importing adds the archive's
		// schedule 7 as a second one, and the imported entity refers to that second schedule,
		// whose length is 5000 ms.
		session.addSession(new Choice2(session, 7, "Hold"));
		assertTrue(session.importArchive(new ArchiveReader(new ByteArrayInputStream(bytes.toByteArray())), null));
		assertEquals(2, session.getSessions().size());
		Entity first = (Entity) session.getFolders().get(0).getItems().get(0);
		assertSame(session.getSessions().get(1), first.getSchedule());
		assertEquals(5_000L, first.getSchedule().getDuration());
	}

	@Test
	void aFileThatIsNoScheduleIsRefusedAndTheSessionKeptAsItWas() throws Exception {
		Session3 session = session();
		// The reader fails on bytes that are not a schedule. loadArchive returns false, the old
		// group stays, and the first log row begins "The archive could not be read".
		assertFalse(session.loadArchive(new ArchiveReader(new ByteArrayInputStream("not a schedule".getBytes())), null));
		assertEquals("Crane", session.getFolders().get(0).getName());
		assertTrue(session.getLogData().rows().get(0).get("name").toString().startsWith("The archive could not be read"));
	}

	@Test
	void anEntityEndingAfterItsGroupsSpanIsWarnedAbout() {
		Session3 session = session();
		Filter group = session.getFolders().get(0);
		Entity first = (Entity) group.getItems().get(0);
		assertFalse(first.hasErrors());
		// The group's range now ends when the first entity starts, so the entity, which lasts 5000
		// ms, ends after it.
		group.setRange(new Range(group.getStartCal(), first.getStartCal()));
		assertTrue(first.validate());
		assertTrue(first.getErrors().format("; ", true).startsWith("End: The entity ends at "));
		// Only "Object 1" and "Object 2" are registered, so no editor is found for "Object 3".
		assertNull(session.findEditor("Object 3"));
	}
}
