/*
 * Serializable wrapper for an article id. Equality and hash use only art_id, so lists and sets of
 * ids match by value.
 */
package com.vallavex.qiye.Base.Model;

import java.io.Serializable;

/**
 * 文章ID，按 art_id 判等
 */
public class ArticleId implements Serializable {
	private static final long serialVersionUID = 1L;

	private int art_id;

	public int getArt_id() {
		return art_id;
	}

	public void setArt_id(int art_id) {
		this.art_id = art_id;
	}

	@Override
	public boolean equals(Object o) {
		return (o instanceof ArticleId) && ((ArticleId) o).art_id == art_id;
	}

	@Override
	public int hashCode() {
		return art_id;
	}
}
