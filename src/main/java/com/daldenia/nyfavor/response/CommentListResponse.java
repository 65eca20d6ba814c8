/*
 * Parses a page of comments and a has-next flag from a successful reply. A JSON null or missing
 * "comments" key is not an error: the list simply stays null.
 */
package com.daldenia.nyfavor.response;

import java.util.ArrayList;
import java.util.List;

import com.daldenia.nyfavor.model.Comment;
import org.json.JSONArray;
import org.json.JSONObject;

public final class CommentListResponse extends BaseResponse {

	private List comments;
	private boolean hasNext;

	public final List getComments() {
		return comments;
	}

	@Override
	public final void parse(JSONObject obj) {
		// An early return on null keeps the status at RET_UNSET, so callers see a non-success
		// status.
		if (null == obj) {
			return;
		}
		super.parse(obj);
		if (getStatus() == RET_SUCCESS) {
			try {
				JSONObject data = obj.getJSONObject("data");
				// "hasnext" is read before the array, so it keeps its value even if comment
				// parsing later throws.
				hasNext = (1 == data.getInt("hasnext"));
				if (!data.isNull("comments")) {
					JSONArray array = data.getJSONArray("comments");
					comments = new ArrayList();
					for (int i = 0; i < array.length(); i++) {
						Comment comment = Comment.fromJson(array
								.getJSONObject(i));
						// Rejected comments are dropped, so the list size can be less than the
						// JSON array length.
						if (comment != null) {
							comments.add(comment);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				setStatusAndMessage(RET_ERROR, e.getMessage());
			}
		}
	}

	public final boolean isHasNext() {
		return hasNext;
	}
}
