package de.fentemex.edvj.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Eine {@link AttributeSet} ist eine Zusammenstellung von Attributnamen bezogen auf komplex
 * dokumentenartigen Objekten wie JSON oder XML nach dem selben Prinzip wie die Benennung von Datenbankspalten in einem
 * Datenmodell.
 *
 * Beispiel für einen Datensatz:
 * <pre>
 *   {
 *     "id": 585,
 *     "deleted": false,
 *     "subject": {
 *       "id": 23,
 *       "hash": "3adf34bfa9cb5fe..",
 *       "name": "photo",
 *       "deleted": true
 *     }
 *   }
 * </pre>
 *
 * mögliche Attribute dieses Datensatzes sind also
 * <pre>
 *   id (585)
 *   deleted (false)
 *   subject (Datenobjekt, enthält wiederum die Attribute id, hash, name, deleted)
 *   subject.id (23)
 *   subject.hash ("3adf34bfa9cb5fe..")
 *   subject.name ("photo")
 *   subject.deleted (true)
 * </pre>
 */
public class AttributeSet
{
	private String name;
	private boolean marked;
	private boolean wildcard;
	/**
	 * The name is null for every node, including children, because insert creates them with the
	 * public constructor.
	 */
	private HashMap<String, AttributeSet> children;

	public AttributeSet()
	{
		this((String)null);
	}

	/**
	 * Deep copy: each child is copied recursively, so changes to the copy never reach the
	 * original.
	 */
	public AttributeSet(AttributeSet set)
	{
		this(set.name);
		this.marked = set.marked;
		this.wildcard = set.wildcard;
		for (var key : set.children.keySet()) {
			children.put(key, new AttributeSet(set.children.get(key)));
		}
	}

	private AttributeSet(String name)
	{
		this.name = name;
		marked = false;
		wildcard = false;
		children = new HashMap<>();
	}

	public boolean contains(String path)
	{
		// An empty path means the root node itself, which contains it only if the empty path was
		// inserted.
		return contains(path.isEmpty() ? new String[0] : path.split("\\."), 0);
	}

	private boolean contains(String[] path, int offset)
	{
		// The path itself must be marked; the wildcard below only covers deeper paths.
		if (offset == path.length) return marked;
		// A wildcard matches any remaining path of at least one segment under this node.
		if (wildcard) return true;

		var next = path[offset];
		if (children.containsKey(next)) {
			return children.get(next).contains(path, offset + 1);
		}
		return false;
	}

	public void insert(String path)
	{
		insert(path.isEmpty() ? new String[0] : path.split("\\."), 0);
	}

	private void insert(String[] path, int offset)
	{
		if (offset == path.length) {
			marked = true;
		} else {
			var next = path[offset];
			// "*" sets the wildcard and ignores any segments after it, so "a.*.b" is stored like
			// "a.*".
			if (next.equals("*")) {
				wildcard = true;
			} else {
				if (!children.containsKey(next)) children.put(next, new AttributeSet());
				children.get(next).insert(path, offset + 1);
			}
		}
	}

	public List<String> getAllPaths()
	{
		var paths = new ArrayList<String>();
		appendAllPaths(paths, "");
		return paths;
	}

	private void appendAllPaths(List<String> paths, String prefix)
	{
		if (marked) paths.add(prefix);
		// Children of the root get no leading dot.
		var prefix2 = prefix.isEmpty() ? "" : prefix + ".";
		if (wildcard) paths.add(prefix2 + "*");

		// Sorted so that the output and toString are stable, regardless of HashMap order.
		var childs = children.keySet().stream().sorted().collect(Collectors.toList());
		for (var next : childs) {
			children.get(next).appendAllPaths(paths, prefix2 + next);
		}
	}

	@Override
	public String toString()
	{
		return getAllPaths().stream().collect(Collectors.joining("\n"));
	}

	public static AttributeSet fromString(String str)
	{
		var res = new AttributeSet();
		// One path per line; the empty line marks the root.
		str.lines().forEach(s -> res.insert(s));
		return res;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this) return true;
		if (obj instanceof AttributeSet) {
			var rhs = (AttributeSet)obj;
			if (!Objects.equals(this.name, rhs.name)) return false;
			if (this.wildcard != rhs.wildcard) return false;
			if (this.marked != rhs.marked) return false;
			// Compares the subtrees recursively through the HashMap equality of the children.
			if (!this.children.equals(rhs.children)) return false;
			return true;
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(name, wildcard, marked, children);
	}
}
