/*
 * Stores a rail's polygon points locally through the repository and sends rail definitions to the
 * external rail API. addRailToOpen and editRailToOpen build an EditRailDTO from the building,
 * floor, name and remark. They add a polygon of points made by convertPoints and send it with the
 * open-system user from Context. The local methods save, delete, replace or look up point rows
 * keyed by rail id.
 */
package com.altetor.wwyt.pod.service.impl;

import com.altetor.wwyt.config.ServerConfig;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.core.request.dto.EditRailDTO;
import com.altetor.wwyt.pod.core.request.dto.EditRailParamPloygon;
import com.altetor.wwyt.pod.core.request.dto.MapPoint;
import com.altetor.wwyt.pod.dto.PointDto;
import com.altetor.wwyt.pod.entity.PodRailPoints;
import com.altetor.wwyt.pod.openapi.JsRailApi;
import com.altetor.wwyt.pod.repository.PodRailPointsDao;
import com.altetor.wwyt.pod.service.PodRailPointsService;

import java.util.ArrayList;
import java.util.List;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PodRailPointsServiceImpl implements PodRailPointsService {

    @Autowired
    private JsRailApi railApi;
    @Autowired
    PodRailPointsDao podRailPointsDao;
    @Autowired
    private ServerConfig serverConfig;

    @Override
    public void addRail(PodRailPoints podRailPoints) {
        podRailPointsDao.save(podRailPoints);
    }

    @Override
    public void addRails(List<PodRailPoints> points) {
        podRailPointsDao.saveAll(points);
    }

    @Override
    public String addRailToOpen(String buildId, String floorNo,String railName,String remark, List<PointDto> podRailPoints) {
        EditRailDTO editRailDTO=new EditRailDTO();
        editRailDTO.setBuildId(buildId);
        editRailDTO.setFloorNo(floorNo);
        editRailDTO.setRailName(railName);
        editRailDTO.setRemark(remark);
        EditRailParamPloygon polygon=new EditRailParamPloygon();
        polygon.setPoints(convertPoints(podRailPoints));
        editRailDTO.setPolygon(polygon);
        // The id comes straight from the rail API and is returned to the caller. Nothing is saved
        // to the local repository here.
        String railId=railApi.addRailAndReturnRailId(Context.getJsOpenSysUser(),editRailDTO);
        return railId;
    }

    @Override
    public ResultBean editRailToOpen(String editRailid,String buildId, String floorNo, String railName, String remark, List<PointDto> podRailPoints) {
        EditRailDTO editRailDTO=new EditRailDTO();
        // The uuid tells the API which existing rail to change. The other fields are filled
        // exactly as in addRailToOpen.
        editRailDTO.setUuid(editRailid);
        editRailDTO.setBuildId(buildId);
        editRailDTO.setFloorNo(floorNo);
        editRailDTO.setRailName(railName);
        editRailDTO.setRemark(remark);
        EditRailParamPloygon polygon=new EditRailParamPloygon();
        polygon.setPoints(convertPoints(podRailPoints));
        editRailDTO.setPolygon(polygon);
        railApi.editRail(Context.getJsOpenSysUser(),editRailDTO);
        // Success is reported once editRail returns without throwing. Nothing it returns is
        // examined.
        return ResultBean.success("修改成功");

    }

    @Override
    public void editRail(List<PodRailPoints> railPointsList) {

    }

    @Override
    @Transactional
    public void deleteByRailId(String railId) {
        // Runs inside the transaction opened by the @Transactional annotation above, which a
        // repository delete-by-field call needs.
        podRailPointsDao.deleteByRailId(railId);
    }

    @Override
    public void updatePointss(String railId, List<PodRailPoints> points) {
        // The old rows are removed first, so the rail ends up with only the given points. For
        // example, three stored points and two given leave two rows, each stamped with railId
        // whatever rail id it carried.
        podRailPointsDao.deleteByRailId(railId);
        for(PodRailPoints point:points)
        {
            point.setRailId(railId);
            podRailPointsDao.save(point);
        }
    }

    /**
     * A null list gives an empty list, so the polygon always gets a non-null list. Only x and y
     * are copied, and input order is kept.
     */
    private  List<MapPoint> convertPoints(List<PointDto> points)
    {
        List<MapPoint> ps=new ArrayList<>();
        if(points!=null) {
            for (PointDto p : points) {
                MapPoint mp = new MapPoint();
                mp.setX(p.getX());
                mp.setY(p.getY());
                ps.add(mp);
            }
        }
        return ps;
    }

    @Override
    public List<PodRailPoints> findByRailId(String railId) {
        List<PodRailPoints> railPointsList = podRailPointsDao.findByRailId(railId);

        // An empty repository result is replaced by a new empty list.
        return railPointsList.size()==0?new ArrayList<>():railPointsList;
    }
}
